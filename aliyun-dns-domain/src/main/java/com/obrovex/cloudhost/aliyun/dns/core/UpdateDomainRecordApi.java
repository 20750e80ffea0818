/*
 * Changes an existing DNS record by its ID. The first method fills an UpdateDomainRecordRequest
 * with the new host record, type, value, TTL, priority and line, and sends it through the
 * inherited request call. The second method runs it and copies a non-null response into a class
 * the caller chooses, using ClassUtils.copyV2.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.UpdateDomainRecordRequest;
import com.aliyuncs.alidns.model.v20150109.UpdateDomainRecordResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.dns.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

public class UpdateDomainRecordApi extends AliyunCoreBase
{
    public UpdateDomainRecordApi(AliyunConfigService configService)
    {
        super(configService);
    }

    public UpdateDomainRecordResponse updateDomainRecord(String RecordId, String rr, String type, String value, Integer ttl, Integer priority, String line)
    {
    	UpdateDomainRecordRequest uptRequest = new UpdateDomainRecordRequest();
    	uptRequest.setLang(ConstantParam.LANG_ZH);
    	uptRequest.setRecordId(RecordId);
    	uptRequest.setRR(rr);
    	uptRequest.setType(type);
    	uptRequest.setValue(value);
    	// ttl and priority are unboxed with longValue, so a null for either throws
    	// NullPointerException before the request is sent.
    	uptRequest.setTTL(ttl.longValue());
    	uptRequest.setLine(line);
    	uptRequest.setPriority(priority.longValue());

        UpdateDomainRecordResponse response = request(uptRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object updateDomainRecord(Class<T> targetClass, String RecordId, String rr, String type, String value, Integer ttl, Integer priority, String line)
    {
    	UpdateDomainRecordResponse checkRet = updateDomainRecord(RecordId, rr, type, value, ttl, priority, line);
        // A null response short-circuits, so copyV2 only receives real responses.
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
