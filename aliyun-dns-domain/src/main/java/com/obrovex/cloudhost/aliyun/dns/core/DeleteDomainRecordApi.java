/*
 * Deletes a DNS record by its ID. The first method builds a DeleteDomainRecordRequest with the
 * Chinese language code and sends it through the inherited request call. The second method calls
 * the first and, when the response is non-null, copies it into the given target class.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.DeleteDomainRecordRequest;
import com.aliyuncs.alidns.model.v20150109.DeleteDomainRecordResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.dns.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

public class DeleteDomainRecordApi extends AliyunCoreBase
{
    public DeleteDomainRecordApi(AliyunConfigService configService)
    {
        super(configService);
    }

    public DeleteDomainRecordResponse deleteDomainRecord(String recordId)
    {
    	DeleteDomainRecordRequest delRequest = new DeleteDomainRecordRequest();
        delRequest.setLang(ConstantParam.LANG_ZH);
        delRequest.setRecordId(recordId);

        DeleteDomainRecordResponse response = request(delRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object deleteDomainRecord(Class<T> targetClass, String recordId)
    {
    	DeleteDomainRecordResponse checkRet = deleteDomainRecord(recordId);
        // A null response is returned as null instead of being handed to copyV2.
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
