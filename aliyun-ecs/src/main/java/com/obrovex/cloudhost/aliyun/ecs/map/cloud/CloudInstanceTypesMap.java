/*
 * Pairs instance type field names with mapped names, filled anew in each constructor call.
 */
package com.obrovex.cloudhost.aliyun.ecs.map.cloud;

import java.util.HashMap;

/**
 * [Cloud]实例规格
 */
public class CloudInstanceTypesMap extends HashMap<String, String> {
    public CloudInstanceTypesMap() {
        put("instanceTypeId", "specCode");//实例类型
        put("cpuCoreCount", "cpu");//实例CPU核数
        put("memorySize", "memory");//实例内存大小，单位为 GiB
    }
}
