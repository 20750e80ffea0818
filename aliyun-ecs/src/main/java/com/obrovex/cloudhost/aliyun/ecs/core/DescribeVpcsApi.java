/*
 * Lists the VPCs of one region through the ECS DescribeVpcs call, optionally narrowed to a single
 * VPC id. The page size chosen at construction is applied to every query. A null result from the
 * inherited request method is passed on as null.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeVpcsRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeVpcsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

import java.util.List;

/**
 * 查看指定 region 下的 VPC
 */
public class DescribeVpcsApi extends AliyunCoreBase {

    /**
     * Defaults to ConstantParam.PAGE_SIZE_50. The two-argument constructor may replace it, and a
     * null value leaves the page size off the request.
     */
    private Integer pageSize = ConstantParam.PAGE_SIZE_50;

    public DescribeVpcsApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    public DescribeVpcsApi(AliyunConfigService aliyunConfigService,Integer pageSize) {
        super(aliyunConfigService);
        this.pageSize = pageSize;
    }

    public List<DescribeVpcsResponse.Vpc> queryVpc(String regionId,String vpcId){
        DescribeVpcsRequest describeVpcsRequest = new DescribeVpcsRequest();
        describeVpcsRequest.setSysRegionId(regionId);

        if(null != vpcId){
            describeVpcsRequest.setVpcId(vpcId);
        }
        if(null != pageSize){
            describeVpcsRequest.setPageSize(pageSize);
        }

        // One request is sent with no page number set, and no later pages are fetched.
        DescribeVpcsResponse response = request(describeVpcsRequest);

        if(null == response){
            return null;
        }
        return response.getVpcs();
    }
}
