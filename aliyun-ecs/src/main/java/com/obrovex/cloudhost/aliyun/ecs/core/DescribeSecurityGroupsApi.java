/*
 * Lists security groups filtered by region and by a list of group IDs, with a page size held per
 * object that defaults to PAGE_SIZE_50. Every overload funnels into the region-and-ID-list query,
 * which sets each filter only when it is present. The typed overloads then convert the groups into
 * a caller class through ClassUtils.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.alibaba.fastjson.JSONArray;
import com.aliyuncs.ecs.model.v20140526.DescribeSecurityGroupsRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeSecurityGroupsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 安全组列表相关接口
 */
public class DescribeSecurityGroupsApi extends AliyunCoreBase{

    /**
     * A null page size, possible through the second constructor, leaves page size unset on the
     * request.
     */
    private Integer pageSize = ConstantParam.PAGE_SIZE_50;

    public DescribeSecurityGroupsApi(AliyunConfigService configService) {
        super(configService);
    }

    public DescribeSecurityGroupsApi(AliyunConfigService configService, Integer pageSize) {
        super(configService);
        this.pageSize = pageSize;
    }

    /**
     * 根据安全组参数查询安全列表
     *
     * @return
     */
    public List<DescribeSecurityGroupsResponse.SecurityGroup> getSecurityGroups(){
        // An empty ID list and a null region mean neither filter is applied.
        return getSecurityGroups(null, new ArrayList<String>());
    }

    public List<DescribeSecurityGroupsResponse.SecurityGroup> getSecurityGroups(String regionId, String securityGroupId){
        List<String> securityGroupIds = new ArrayList<String>();
        // The single ID is added even when it is null, which gives a one-element list that passes
        // the non-empty check.
        securityGroupIds.add(securityGroupId);

        return getSecurityGroups(regionId, securityGroupIds);
    }

    /**
     * 根据regionId, 和一个securityGroupId 列表确定要列出的安全组
     *
     * @param regionId          地域ID 如cn-hangzhou
     * @param securityGroupIds  安全组ID列表
     * @return List<DescribeSecurityGroupsResponse.SecurityGroup>
     *
     */
    public List<DescribeSecurityGroupsResponse.SecurityGroup> getSecurityGroups(String regionId, List<String> securityGroupIds){

        DescribeSecurityGroupsRequest request = new DescribeSecurityGroupsRequest();
        if(null != regionId){
            request.setSysRegionId(regionId);
        }
        if(null != pageSize){
            request.setPageSize(pageSize);
        }
        // Null or empty lists skip the ID filter; otherwise the IDs are sent as a JSON array
        // string such as ["sg-1","sg-2"].
        if(null != securityGroupIds && !securityGroupIds.isEmpty()){
            request.setSecurityGroupIds(JSONArray.toJSONString(securityGroupIds));
        }

        DescribeSecurityGroupsResponse response = request(request);

        // A missing response gives null instead of an empty list.
        if(null == response){
            return null;
        }
        return response.getSecurityGroups();
    }

    /**
     * 获取组列表
     *
     * @param regionId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getSecurityGroups(String regionId, List<String> securityGroupIds, Class<T> clazz){
        // A null attribute map makes the next overload copy with copyV2.
        return getSecurityGroups(regionId, securityGroupIds, clazz, null);
    }

    /**
     * 根据regionId, 和一个securityGroupId 列表确定要列出的安全组
     *
     * @param regionId          地域ID 如cn-hangzhou
     * @param securityGroupIds  安全组ID列表
     * @param clazz             目标类型
     * @param attributeMap      实体类属性与响应类属性映射关系表
     * @param <T>               目标类型
     * @return List<T>
     */
    public <T> List<T> getSecurityGroups(String regionId, List<String> securityGroupIds, Class<T> clazz, Map<String, String> attributeMap){

        List<DescribeSecurityGroupsResponse.SecurityGroup> groupList = getSecurityGroups(regionId, securityGroupIds);
        if(null == groupList){
            return null;
        }

        // copyByMap is used only when an attribute map is supplied; a null group list has already
        // been returned as null above.
        return (null == attributeMap) ? ClassUtils.copyV2(groupList, clazz) :
                ClassUtils.copyByMap(groupList, clazz, attributeMap);
    }

}
