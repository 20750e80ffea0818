/*
 * Looks up specific instances in a region by serialising the ID list to JSON and sending it with
 * the configured page size. The result is the response's instance list, or null if no response
 * arrives.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.ecs.model.v20140526.DescribeInstancesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeInstancesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

import java.util.List;

/**
 * 描述实例信息
 *
 * 根据实例ID列表 展示指定的实例信息
 */
public class DescribeInstancesApi extends AliyunCoreBase {

    /**
     * Defaults to the shared page size; a null from the second constructor leaves page size unset
     * on the request.
     */
    private Integer pageSize = ConstantParam.PAGE_SIZE;

    public DescribeInstancesApi(AliyunConfigService configService) {
        super(configService);
    }

    public DescribeInstancesApi(AliyunConfigService configService, Integer pageSize) {
        super(configService);
        this.pageSize = pageSize;
    }

    /**
     * 根据实例ID 获取实例列表
     *
     * @param regionId 地域ID 比如cn-hangzhou
     * @param instanceIds 实例id列表
     * @return 查询实例列表
     */
    public List<DescribeInstancesResponse.Instance> queryInstatncesOnce(String regionId, List<String> instanceIds){

        DescribeInstancesRequest request = new DescribeInstancesRequest();
        request.setSysRegionId(regionId);
        // The IDs go out as one JSON array string, for example ["i-a","i-b"].
        request.setInstanceIds(JSONObject.toJSONString(instanceIds));
        if(null != pageSize){
            request.setPageSize(pageSize);
        }

        DescribeInstancesResponse response = request(request);
        // Only one request is sent, so the result holds a single page of instances.
        if(null == response){
            return null;
        }
        return response.getInstances();
    }

}
