/*
 * Asks whether one domain name can be registered: checkDomain(String) builds a CheckDomainRequest,
 * sends it through the inherited request method and returns the response, while the generic
 * overload passes a non-null response to ClassUtils.copyV2 with the caller's target class.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.CheckDomainRequest;
import com.aliyuncs.domain.model.v20180129.CheckDomainResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

/**
 * 查询域名是否可以注册
 */
public class CheckDomainApi extends AliyunCoreBase {

    public CheckDomainApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     * 查询指定域名是否可以注册
     * @param domainName 域名名称=主域名
     */
    public CheckDomainResponse checkDomain(String domainName) {
        CheckDomainRequest checkRequest = new CheckDomainRequest();
        checkRequest.setDomainName(domainName);

        // A null from request is handed straight back, and the overload below relies on that null
        // to skip conversion.
        CheckDomainResponse response = request(checkRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object checkDomain(Class<T> targetClass, String domainName) {
        CheckDomainResponse checkRet = checkDomain(domainName);
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
