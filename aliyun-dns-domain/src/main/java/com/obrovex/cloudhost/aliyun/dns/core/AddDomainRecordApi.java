/*
 * Creates a DNS record through the Alibaba Cloud DNS SDK. The first method fills an
 * AddDomainRecordRequest from its arguments, with the language fixed to Chinese, and sends it
 * through the inherited request call. The second method runs the first and copies a non-null
 * response into a class the caller chooses, using ClassUtils.copyV2.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.AddDomainRecordRequest;
import com.aliyuncs.alidns.model.v20150109.AddDomainRecordResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.dns.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

public class AddDomainRecordApi extends AliyunCoreBase 
{
    public AddDomainRecordApi(AliyunConfigService configService)
    {
        super(configService);
    }

    public AddDomainRecordResponse addDomainRecord(String domainName, String rr, String type, String value, Integer ttl, Integer priority, String line)
    {
        AddDomainRecordRequest addRequest = new AddDomainRecordRequest();
        addRequest.setLang(ConstantParam.LANG_ZH);
        addRequest.setDomainName(domainName);
        addRequest.setRR(rr);
        addRequest.setType(type);
        addRequest.setValue(value);
        // ttl and priority are unboxed with longValue, so a null for either throws
        // NullPointerException before any request is sent.
        addRequest.setTTL(ttl.longValue());
        addRequest.setLine(line);
        addRequest.setPriority(priority.longValue());

        AddDomainRecordResponse response = request(addRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object addDomainRecord(Class<T> targetClass, String domainName, String rr, String type, String value, Integer ttl, Integer priority, String line)
    {
        AddDomainRecordResponse checkRet = addDomainRecord(domainName, rr, type, value, ttl, priority, line);
        // A null response short-circuits here, so copyV2 only ever receives a real response
        // object.
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
