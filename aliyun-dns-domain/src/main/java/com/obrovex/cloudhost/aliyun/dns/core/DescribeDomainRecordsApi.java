/*
 * Lists the DNS records of a domain through the SDK's DescribeDomainRecords call. Two overloads
 * build the request. One uses fixed paging from the instance fields, and the other takes paging
 * from the caller and replaces values below 1 with defaults. Two generic overloads call those and
 * copy a non-null response into a class the caller chooses, using ClassUtils.copyV2. Each call
 * asks for a single page, so reading further records needs more calls with a higher page number.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.DescribeDomainRecordsRequest;
import com.aliyuncs.alidns.model.v20150109.DescribeDomainRecordsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.dns.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

public class DescribeDomainRecordsApi extends AliyunCoreBase
{
	/**
	 * Fixed paging used only by the one-argument overload: it always asks for page 1 with 500
	 * records, not the 100 of ConstantParam.PAGE_SIZE.
	 */
	private final Long pageNumber = 1L;

	private final Long pageSize = 500L;

	public DescribeDomainRecordsApi(AliyunConfigService configService)
    {
        super(configService);
    }

    public DescribeDomainRecordsResponse queryDomainRecords(String domainName)
    {
    	DescribeDomainRecordsRequest qryRequest = new DescribeDomainRecordsRequest();
        qryRequest.setDomainName(domainName);

        qryRequest.setLang(ConstantParam.LANG_ZH);
        qryRequest.setPageNumber(pageNumber);
        qryRequest.setPageSize(pageSize);

        DescribeDomainRecordsResponse response = request(qryRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    
    public DescribeDomainRecordsResponse queryDomainRecords(String domainName, Integer pageNumber, Integer pageSize)
    {
    	// A value below 1 falls back to its default. For example, (0, -5) becomes page 1 with size
    	// 100, while 3 and 20 pass through unchanged. A null Integer throws NullPointerException
    	// when it is unboxed for this comparison.
    	if (pageNumber < 1) {
    		pageNumber = ConstantParam.PAGE_NUMBER;
        }
        if (pageSize < 1) {
        	pageSize = ConstantParam.PAGE_SIZE;
        }

    	DescribeDomainRecordsRequest qryRequest = new DescribeDomainRecordsRequest();
        qryRequest.setDomainName(domainName);
        qryRequest.setLang(ConstantParam.LANG_ZH);
        qryRequest.setPageNumber(pageNumber.longValue());
        qryRequest.setPageSize(pageSize.longValue());
        
        DescribeDomainRecordsResponse response = request(qryRequest);
        if (response == null) {
            return null;
        }

        return response;
    }

    public <T> Object queryDomainRecords(Class<T> targetClass, String domainName, Integer pageNumber, Integer pageSize)
    {
    	DescribeDomainRecordsResponse checkRet = queryDomainRecords(domainName, pageNumber, pageSize);
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
    
    /**
     * Uses the fixed 1/500 paging, unlike the overload above, which takes the caller's paging.
     */
    public <T> Object queryDomainRecords(Class<T> targetClass, String domainName)
    {
    	DescribeDomainRecordsResponse checkRet = queryDomainRecords(domainName);
        if (checkRet == null) {
            return null;
        }

        return ClassUtils.copyV2(checkRet, targetClass);
    }
}
