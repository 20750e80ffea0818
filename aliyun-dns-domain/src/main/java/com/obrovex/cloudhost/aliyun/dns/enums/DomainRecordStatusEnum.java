/*
 * Holds the Enable and Disable record states as strings; equals(String) is an overload that
 * compares raw text with them, case-sensitively.
 */
package com.obrovex.cloudhost.aliyun.dns.enums;

public enum DomainRecordStatusEnum
{
	Enable("Enable"), Disable("Disable");

    private String value;
    DomainRecordStatusEnum(String value)
    {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public Boolean equals(String value) {
        return this.value.equals(value);
    }
}
