/*
 * Fetches one page of the account's domain list, optionally filtered by a domain name. The
 * constructors fix page size, page number and filter once, and queryDomainList() copies those
 * fields into a fresh QueryDomainListRequest on every call, so one instance can repeat the same
 * query. The generic overloads convert the returned Domain list with ClassUtils.copyV2, or with
 * ClassUtils.copyByMap when an attribute map is given.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.QueryDomainListRequest;
import com.aliyuncs.domain.model.v20180129.QueryDomainListResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.domain.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class QueryDomainListApi extends AliyunCoreBase {
    private String lang = "zh";
    /**
     * Empty by default, which leaves the request unfiltered because of the length check in
     * queryDomainList.
     */
    private String domainName = "";
    private Integer pageSize = ConstantParam.PAGE_SIZE;
    private Integer pageNum = ConstantParam.PAGE_NUMBER;

    public QueryDomainListApi(AliyunConfigService configService) {
        super(configService);
    }

    public QueryDomainListApi(AliyunConfigService configService, String domainName,
                              Integer pageSize, Integer pageNum) {
        super(configService);
        this.domainName = domainName;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public QueryDomainListApi(AliyunConfigService configService, String domainName) {
        super(configService);
        this.domainName = domainName;
    }

    public QueryDomainListApi(AliyunConfigService configService, Integer pageSize, Integer pageNum) {
        super(configService);
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    /**
     * 获取域名列表
     */
    public List<QueryDomainListResponse.Domain> queryDomainList() {
        QueryDomainListRequest domainListRequest = new QueryDomainListRequest();
        domainListRequest.setPageNum(this.pageNum);
        domainListRequest.setPageSize(this.pageSize);
        // Only names longer than three characters are sent as a filter, so "a.cn" (4 characters)
        // is sent, while the default "" or "x.y" (3 characters) query without DomainName.
        if (domainName.length() > 3) {
            domainListRequest.setDomainName(domainName);
        }
        domainListRequest.setLang(lang);

        QueryDomainListResponse response = request(domainListRequest);
        if(response == null) {
            return null;
        }

        // Returns the response's Data list as is, and null only when request gave no response.
        return response.getData();
    }

    public <T> List<T> queryDomainList(Class<T> targetClass) {
        return queryDomainList(targetClass, null);
    }

    public <T> List<T> queryDomainList(Class<T> targetClass, Map<String, String> attributeMap) {
        List<QueryDomainListResponse.Domain> ret = queryDomainList();
        if (null == ret) {
            return null;
        }

        // A null attribute map selects copyV2, and any map, even an empty one, goes to copyByMap.
        return (null == attributeMap) ? ClassUtils.copyV2(ret, targetClass)
                : ClassUtils.copyByMap(ret, targetClass, attributeMap);
    }
}
