/*
 * Submits a batch task that points one domain at a pair of name servers. The constructor fixes the
 * domain and both servers. modDomainDns() wraps the domain in a single-element list, puts dns1
 * before dns2 in the server list, and sets the Aliyun DNS flag only when DomainUtils.isAliyunDNS
 * accepts both servers. It then sends the request through the inherited request method, and the
 * generic overloads convert the response with ClassUtils.copyV2 or, given an attribute map, with
 * ClassUtils.copyByMap.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.SaveBatchTaskForModifyingDomainDnsRequest;
import com.aliyuncs.domain.model.v20180129.SaveBatchTaskForModifyingDomainDnsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.domain.utils.DomainUtils;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaveBatchTaskForModifyingDomainDnsApi extends AliyunCoreBase {
    private String  lang          = "zh";
    private String  domainName    = "";
    private String  dns1          = "";
    private String  dns2          = "";

    public SaveBatchTaskForModifyingDomainDnsApi(AliyunConfigService configService, String domainName, String dns1, String dns2) {
        super(configService);
        this.domainName = domainName;
        this.dns1 = dns1;
        this.dns2  = dns2;
    }

    public SaveBatchTaskForModifyingDomainDnsResponse modDomainDns() {
        SaveBatchTaskForModifyingDomainDnsRequest domainChangeDnsRequest = new SaveBatchTaskForModifyingDomainDnsRequest();

        // The request takes a list of domains, but this class always submits exactly one.
        List<String> domains = new ArrayList<>();
        domains.add(domainName);
        domainChangeDnsRequest.setDomainNames(domains);

        List<String> domainServers = new ArrayList<>();
        domainServers.add(dns1);
        domainServers.add(dns2);
        // A single server rejected by isAliyunDNS is enough to clear the flag, so a mixed pair is
        // sent as a non-Aliyun change.
        domainChangeDnsRequest.setAliyunDns(DomainUtils.isAliyunDNS(dns1) && DomainUtils.isAliyunDNS(dns2));

        domainChangeDnsRequest.setDomainNameServers(domainServers);
        domainChangeDnsRequest.setLang(this.lang);

        SaveBatchTaskForModifyingDomainDnsResponse response = request(domainChangeDnsRequest);
        if(response == null) {
            return null;
        }

        return response;
    }

    public <T> Object modDomainDns(Class<T> targetClass) {
        return modDomainDns(targetClass, null);
    }

    public <T> Object modDomainDns(Class<T> targetClass, Map<String, String> attributeMap) {
        SaveBatchTaskForModifyingDomainDnsResponse ret = modDomainDns();
        if (null == ret) {
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(ret, targetClass)
                : ClassUtils.copyByMap(ret, targetClass, attributeMap);
    }
}
