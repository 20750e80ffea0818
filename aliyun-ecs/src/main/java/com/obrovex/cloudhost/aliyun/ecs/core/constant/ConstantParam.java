/*
 * Shared constants: a default page number and page sizes, the prepaid instance billing,
 * bandwidth-based internet billing and Active security strategy that runInstances always sends, a
 * stop mode, and a cache timeout.
 */
package com.obrovex.cloudhost.aliyun.ecs.core.constant;

public final class ConstantParam {

   /** 页数 */
   public static final Integer PAGE_NUMBER = 1;

   /** 单页条数 */
   public static final Integer PAGE_SIZE = 100;

   /** 单页条数50 */
   public static final Integer PAGE_SIZE_50 = 50;

   /** 实例收费类型 */
   public static final String INSTANCE_CHARGE_TYPE="PrePaid";

   /** 网络收费类型 */
   public static final String INTERNET_CHARGE_TYPE="PayByBandwidth";

   /** 安全策略类型 */
   public static final String SECURITY_ENHANCEMENT_STRATEGY="Active";

   /** 停机模式 */
   public static final String STOPPED_MODE="KeepCharging";

   /** 缓存时间 */
   public static final Integer CACHE_TIMEOUT=86400;


}
