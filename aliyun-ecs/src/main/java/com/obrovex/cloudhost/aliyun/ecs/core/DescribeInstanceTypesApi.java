/*
 * Lists ECS instance types, optionally narrowed to one type family and one region. The
 * single-argument query delegates to the two-argument one with no region. The typed overloads run
 * that region-less query and then convert each instance type into a caller class through
 * ClassUtils.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeInstanceTypesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeInstanceTypesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class DescribeInstanceTypesApi extends AliyunCoreBase {

    public DescribeInstanceTypesApi(AliyunConfigService configService) {
        super(configService);
    }


    /**
     * 每个区域都有各自的类型
     * 获取实例规格列表
     *
     * @param instanceTypeFamilyId      实例规格族 可选 比如 ecs.g5
     * @return
     */
    public List<DescribeInstanceTypesResponse.InstanceType> getInstanceTypes(String instanceTypeFamilyId){

        // The cast to String selects the region overload over the one taking a Class, since a bare
        // null would match both.
        return getInstanceTypes(instanceTypeFamilyId, (String) null);
    }

    /**
     * 根据区域ID获取实例规格列表
     *
     * @param instanceTypeFamilyId
     * @param regionId
     * @return
     */
    public List<DescribeInstanceTypesResponse.InstanceType> getInstanceTypes(String instanceTypeFamilyId, String regionId){

        DescribeInstanceTypesRequest request = new DescribeInstanceTypesRequest();
        // Each filter is set only when non-null, so passing both as null requests instance types
        // with neither filter.
        if(null!= instanceTypeFamilyId){
            request.setInstanceTypeFamily(instanceTypeFamilyId);
        }
        if(null != regionId){
            request.setSysRegionId(regionId);
        }
        DescribeInstanceTypesResponse response = request(request);
        if(null == response){
            return null;
        }
        return response.getInstanceTypes();
    }

    /**
     * @param instanceTypeFamilyId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getInstanceTypes(String instanceTypeFamilyId, Class<T> clazz){
        return getInstanceTypes(instanceTypeFamilyId, clazz, null);
    }

    /**
     *
     * @param instanceTypeFamilyId
     * @param clazz
     * @param attributeMap
     * @param <T>
     * @return
     */
    public <T> List<T> getInstanceTypes(String instanceTypeFamilyId, Class<T> clazz, Map<String ,String> attributeMap){
        // This calls the one-argument query, so the typed results are never filtered by region.
        List<DescribeInstanceTypesResponse.InstanceType> instanceTypeList = getInstanceTypes(instanceTypeFamilyId);
        if(null == instanceTypeList){
            return null;
        }
        // copyV2 is used when attributeMap is null, copyByMap otherwise.
        return (null == attributeMap) ? ClassUtils.copyV2(instanceTypeList,clazz) :
                ClassUtils.copyByMap(instanceTypeList, clazz, attributeMap);
    }

}
