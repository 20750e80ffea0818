/*
 * Lists virtual switches in a region, optionally limited to one VPC, using a per-object page size
 * that defaults to PAGE_SIZE_50. It returns the response's switch list, or null.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeVSwitchesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeVSwitchesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

import java.util.List;

public class DescribeVSwitchesApi extends AliyunCoreBase {

    private Integer pageSize = ConstantParam.PAGE_SIZE_50;

    public DescribeVSwitchesApi(AliyunConfigService config) {
        super(config);
    }

    /**
     * Pass a null page size to leave it unset on the request.
     */
    public DescribeVSwitchesApi(AliyunConfigService config, Integer pageSize) {
        super(config);
        this.pageSize = pageSize;
    }

    /**
     * 查询vSwitch 交换机
     *
     * @param regionId      地域ID
     * @param vpcId         虚拟专有网络的ID
     * @return
     */
    public List<DescribeVSwitchesResponse.VSwitch> queryVSwitch(String regionId, String vpcId){
        DescribeVSwitchesRequest request = new DescribeVSwitchesRequest();
        // The region is always set, while the VPC filter and page size are added only when
        // non-null.
        request.setSysRegionId(regionId);

        if(null != vpcId){
            request.setVpcId(vpcId);
        }

        if(null != pageSize){
            request.setPageSize(pageSize);
        }

        DescribeVSwitchesResponse response = request(request);
        // A null response yields null, not an empty list.
        if (null == response){
            return null;
        }

        return response.getVSwitches();
    }

}
