/*
 * Constants for the domain package. It has the same paging, creation-time and language defaults as
 * the DNS package's ConstantParam. It then adds string names for domain task types, and integer
 * codes plus string names for four task states.
 */
package com.obrovex.cloudhost.aliyun.domain.constant;

public final class ConstantParam {

    public static final Integer PAGE_NUMBER = 1;
    public static final Integer PAGE_SIZE = 100;
    public static final Long BEGIN_CREATE_TIME = 0L;
    public static final Long END_CREATE_TIME = 0L;

    public static final String LANG_ZH = "zh";
    public static final String LANG_EN = "en";
    
    /**
     * Task type names cover holder and DNS server changes, WHOIS protection, contact updates,
     * update and transfer locks, order activation, renewal and redemption, and DNS host creation,
     * update and sync.
     */
    public static final String ALIYUN_DOMAIN_TASK_TYPE_CHG_HOLDER = "CHG_HOLDER";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_CHG_DNS = "CHG_DNS";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_SET_WHOIS_PROTECT = "SET_WHOIS_PROTECT";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_UPDATE_ADMIN_CONTACT = "UPDATE_ADMIN_CONTACT";

    public static final String ALIYUN_DOMAIN_TASK_TYPE_UPDATE_BILLING_CONTACT = "UPDATE_BILLING_CONTACT";

    public static final String ALIYUN_DOMAIN_TASK_TYPE_UPDATE_TECH_CONTACT = "UPDATE_TECH_CONTACT";

    public static final String ALIYUN_DOMAIN_TASK_TYPE_SET_UPDATE_PROHIBITED = "SET_UPDATE_PROHIBITED";

    public static final String ALIYUN_DOMAIN_TASK_TYPE_SET_TRANSFER_PROHIBITED = "SET_TRANSFER_PROHIBITED";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_ORDER_ACTIVATE = "ORDER_ACTIVATE";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_ORDER_RENEW = "ORDER_RENEW";
    
    public static String ALIYUN_DOMAIN_TASK_TYPE_ORDER_REDEEM = "ORDER_REDEEM";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_CREATE_DNSHOST = "CREATE_DNSHOST";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_UPDATE_DNSHOST = "UPDATE_DNSHOST";
    
    public static final String ALIYUN_DOMAIN_TASK_TYPE_SYNC_DNSHOST = "SYNC_DNSHOST";
    
    /**
     * The task status codes run from 0 to 3 in the order waiting, executing, success, failure.
     */
    public static final Integer ALIYUN_DOMAIN_TASK_STATUS_CODE_WAITING_EXECUTE = 0;
    
    public static final Integer ALIYUN_DOMAIN_TASK_STATUS_CODE_EXECUTING = 1;
    
    public static final Integer ALIYUN_DOMAIN_TASK_STATUS_CODE_EXECUTE_SUCCESS = 2;
    
    public static final Integer ALIYUN_DOMAIN_TASK_STATUS_CODE_EXECUTE_FAILURE = 3;
    
    
    /**
     * Text names for the same four states, declared in the same order as the numeric codes above:
     * WAITING_EXECUTE alongside 0, through to EXECUTE_FAILURE alongside 3.
     */
    public static final String ALIYUN_DOMAIN_TASK_STATUS_WAITING_EXECUTE = "WAITING_EXECUTE";
    
    public static final String ALIYUN_DOMAIN_TASK_STATUS_EXECUTING = "EXECUTING";
    
    public static final String ALIYUN_DOMAIN_TASK_STATUS_EXECUTE_SUCCESS = "EXECUTE_SUCCESS";
    
    public static final String ALIYUN_DOMAIN_TASK_STATUS_EXECUTE_FAILURE = "EXECUTE_FAILURE";

}
