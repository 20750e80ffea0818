/*
 * Pairs a success code of 0 with a failure code of -1; equals(Integer) overloads Object.equals and
 * compares a raw code.
 */
package com.obrovex.cloudhost.aliyun.dns.enums;

public enum ApiStatusEnum
{
    SUCCESS(0),FAIL(-1);

    private Integer status;
    ApiStatusEnum(Integer status)
    {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Boolean equals(Integer status) {
        return this.status.equals(status);
    }
}
