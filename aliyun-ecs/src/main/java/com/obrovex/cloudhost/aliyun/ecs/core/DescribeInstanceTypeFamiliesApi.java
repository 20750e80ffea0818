/*
 * Lists instance type families, optionally for one region, and can convert the list into a
 * caller's class through ClassUtils.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeInstanceTypeFamiliesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeInstanceTypeFamiliesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class DescribeInstanceTypeFamiliesApi extends AliyunCoreBase {

    public DescribeInstanceTypeFamiliesApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     *  根据区域获取实例规格族列表
     *
     * @param regionId   可利用区域id 比如：cn-hangzhou
     * @return
     */
    public List<DescribeInstanceTypeFamiliesResponse.InstanceTypeFamily> getInstanceTypeFamilies(String regionId){
        DescribeInstanceTypeFamiliesRequest request = new DescribeInstanceTypeFamiliesRequest();
        // A null region is not set, so the request goes out without a region.
        if(null != regionId){
            request.setSysRegionId(regionId);
        }

        DescribeInstanceTypeFamiliesResponse response = request(request);
        // A missing response gives null, which the typed overload passes on unchanged.
        if (null == response){
            return null;
        }
        return response.getInstanceTypeFamilies();
    }

    /**
     * Builds on the untyped query. A null family list from a missing response returns null;
     * otherwise each family is copied into clazz, with copyByMap used only when an attribute map
     * is given.
     */
    public <T> List<T> getInstanceTypeFamilies(String regionId, Class<T> clazz, Map<String, String> attributeMap){

        List<DescribeInstanceTypeFamiliesResponse.InstanceTypeFamily> instanceTypeFamilyList = getInstanceTypeFamilies(regionId);
        if(null == instanceTypeFamilyList){
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(instanceTypeFamilyList, clazz) :
                ClassUtils.copyByMap(instanceTypeFamilyList, clazz, attributeMap);
    }

}
