/*
 * Submits a renewal order for one domain. The constructor fixes the domain, its current expiration
 * date and the subscription duration. domainRenew() copies them with the "zh" language into a new
 * SaveSingleTaskForCreatingOrderRenewRequest, sends it through the inherited request method and
 * returns the response. The generic overloads pass a non-null response to ClassUtils.copyV2, or to
 * ClassUtils.copyByMap when an attribute map is given.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.SaveSingleTaskForCreatingOrderRenewRequest;
import com.aliyuncs.domain.model.v20180129.SaveSingleTaskForCreatingOrderRenewResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.Map;

public class SaveSingleTaskForCreatingOrderRenewApi extends AliyunCoreBase {
    private String  lang          = "zh";
    private String  domainName    = "";
    /**
     * These defaults of 0 never reach a request, since the only constructor assigns both fields
     * from its arguments.
     */
    private Long    currentExpirationDate = 0L;
    private Integer subscriptionDuration  = 0;

    public SaveSingleTaskForCreatingOrderRenewApi(AliyunConfigService configService, String domainName,
                                                  Long currentExpirationDate,Integer subscriptionDuration) {
        super(configService);
        this.domainName = domainName;
        this.currentExpirationDate = currentExpirationDate;
        this.subscriptionDuration = subscriptionDuration;
    }

    public SaveSingleTaskForCreatingOrderRenewResponse domainRenew() {
        SaveSingleTaskForCreatingOrderRenewRequest domainRenewRequest = new SaveSingleTaskForCreatingOrderRenewRequest();

        domainRenewRequest.setDomainName(this.domainName);
        // The values are sent as the caller passed them, with no validation or conversion here.
        domainRenewRequest.setCurrentExpirationDate(this.currentExpirationDate);
        domainRenewRequest.setSubscriptionDuration(this.subscriptionDuration);
        domainRenewRequest.setLang(this.lang);

        SaveSingleTaskForCreatingOrderRenewResponse response = request(domainRenewRequest);
        if(response == null) {
            return null;
        }

        return response;
    }

    public <T> Object domainRenew(Class<T> targetClass) {
        return domainRenew(targetClass, null);
    }

    public <T> Object domainRenew(Class<T> targetClass, Map<String, String> attributeMap) {
        // A null from domainRenew ends the call before any conversion, so callers see null rather
        // than an empty converted object.
        SaveSingleTaskForCreatingOrderRenewResponse ret = domainRenew();
        if (null == ret) {
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(ret, targetClass)
                : ClassUtils.copyByMap(ret, targetClass, attributeMap);
    }
}
