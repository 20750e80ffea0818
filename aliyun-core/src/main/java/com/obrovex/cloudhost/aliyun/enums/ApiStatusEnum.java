/*
 * Holds the status codes that AliyunCoreBase.request records: 0 for success and -1 for failure.
 */
package com.obrovex.cloudhost.aliyun.enums;

/**
 *  api 状态 异常定义
 */
public enum ApiStatusEnum {
    SUCCESS(0),
    FAIL(-1);

    private Integer status;

    ApiStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Overloads rather than overrides Object.equals; a null argument gives false.
     */
    public Boolean equals(Integer status) {
        return this.status.equals(status);
    }
}
