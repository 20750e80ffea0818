/*
 * Lists the disks attached to one instance in a region. Each object holds the page size used for
 * its queries, defaulting to the shared constant. The result is the response's disk list, or null
 * when no response arrives.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeDisksRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeDisksResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

import java.util.List;

/**
 * 描述磁盘
 */
public class DescribeDisksApi extends AliyunCoreBase {

    /**
     * Page size sent with each query; a null value, possible through the second constructor,
     * leaves page size unset on the request.
     */
    private Integer pageSize = ConstantParam.PAGE_SIZE;

    public DescribeDisksApi(AliyunConfigService configService) {
        super(configService);
    }

    public DescribeDisksApi(AliyunConfigService configService, Integer pageSize) {
        super(configService);
        this.pageSize = pageSize;
    }

    /**
     * 查询一个实例的磁盘信息
     *
     * @param regionId              区域ID
     * @param instanceId            实例ID
     * @return
     */
    public List<DescribeDisksResponse.Disk> queryByInstance(String regionId, String instanceId){
        DescribeDisksRequest request = new DescribeDisksRequest();
        request.setSysRegionId(regionId);
        request.setInstanceId(instanceId);

        if(null != pageSize){
            request.setPageSize(pageSize);
        }

        DescribeDisksResponse response = request(request);
        // A missing response gives a null list, not an empty one.
        if (null == response){
            return null;
        }
        return response.getDisks();
    }
}
