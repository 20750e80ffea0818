/*
 * Lists the DNS record types, each constant carrying its own name as a string; equals(String) is
 * an overload that compares a raw type string case-sensitively.
 */
package com.obrovex.cloudhost.aliyun.dns.enums;

public enum DomainRecordTypeEnum
{
	A("A"),CNAME("CNAME"),AAAA("AAAA"),NS("NS"),MX("MX"),SRV("SRV"),TXT("TXT"),CAA("CAA"),REDIRECT_URL("REDIRECT_URL"),FORWARD_URL("FORWARD_URL");

    private String type;
    DomainRecordTypeEnum(String type)
    {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public Boolean equals(String type) {
        return this.type.equals(type);
    }
}
