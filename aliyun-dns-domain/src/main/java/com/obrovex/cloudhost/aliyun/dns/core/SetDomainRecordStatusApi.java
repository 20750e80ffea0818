/*
 * Enables or disables a DNS record. The first method sends a SetDomainRecordStatusRequest carrying
 * the record ID and status through the inherited request call. The second method calls it and
 * copies a non-null response into a class the caller chooses, using ClassUtils.copyV2.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.SetDomainRecordStatusRequest;
import com.aliyuncs.alidns.model.v20150109.SetDomainRecordStatusResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.dns.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

public class SetDomainRecordStatusApi extends AliyunCoreBase
{
    public SetDomainRecordStatusApi(AliyunConfigService configService)
    {
        super(configService);
    }

    public SetDomainRecordStatusResponse setDomainRecordStatus(String recordId, String status)
    {
    	SetDomainRecordStatusRequest setRequest = new SetDomainRecordStatusRequest();
        setRequest.setLang(ConstantParam.LANG_ZH);
        setRequest.setRecordId(recordId);
        // The status string is sent as given; DomainRecordStatusEnum.getValue provides the
        // spellings Enable and Disable.
        setRequest.setStatus(status);

        SetDomainRecordStatusResponse response = request(setRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object setDomainRecordStatus(Class<T> targetClass, String recordId, String status)
    {
    	SetDomainRecordStatusResponse checkRet = setDomainRecordStatus(recordId, status);
        // Null passes straight back, so copyV2 never sees a null response.
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
