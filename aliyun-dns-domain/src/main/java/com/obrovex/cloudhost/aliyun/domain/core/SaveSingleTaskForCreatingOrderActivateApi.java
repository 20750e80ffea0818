/*
 * Submits a single registration-activation order from a request the caller has already filled in.
 * The constructor keeps that request and adopts its language when one is set, otherwise "zh".
 * domainReg() writes the chosen language back into the same request object and sends it via the
 * inherited request method. The generic overloads then convert the response with ClassUtils.copyV2
 * or ClassUtils.copyByMap.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.SaveSingleTaskForCreatingOrderActivateRequest;
import com.aliyuncs.domain.model.v20180129.SaveSingleTaskForCreatingOrderActivateResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.Map;

public class SaveSingleTaskForCreatingOrderActivateApi extends AliyunCoreBase {
    private String  lang          = "zh";
    private SaveSingleTaskForCreatingOrderActivateRequest domainRegRequest = null;

    public SaveSingleTaskForCreatingOrderActivateApi(AliyunConfigService configService, SaveSingleTaskForCreatingOrderActivateRequest domainRegRequest) {
        super(configService);
        this.domainRegRequest = domainRegRequest;
        // The caller's request must be non-null, since getLang is called on it here.
        if (domainRegRequest.getLang() != null) this.lang = domainRegRequest.getLang();
    }

    public SaveSingleTaskForCreatingOrderActivateResponse domainReg() {
        // This changes the caller's own request object, so a request whose lang was null carries
        // "zh" after the call.
        domainRegRequest.setLang(this.lang);
        SaveSingleTaskForCreatingOrderActivateResponse response = request(domainRegRequest);
        if(response == null) {
            return null;
        }

        return response;
    }

    public <T> Object domainReg(Class<T> targetClass) {
        return domainReg(targetClass, null);
    }

    public <T> Object domainReg(Class<T> targetClass, Map<String, String> attributeMap) {
        SaveSingleTaskForCreatingOrderActivateResponse ret = domainReg();
        if (null == ret) {
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(ret, targetClass)
                : ClassUtils.copyByMap(ret, targetClass, attributeMap);
    }
}
