package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.CreateVSwitchRequest;
import com.aliyuncs.ecs.model.v20140526.CreateVSwitchResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * Creates a vSwitch inside an existing VPC.
 */
public class CreateVSwitchApi extends AliyunCoreBase{

    public CreateVSwitchApi(AliyunConfigService config) {
        super(config);
    }

    /**
     *  根据区域和可用区创建一个交换机
     *
     * @param regionId          地域ID 比如 cn-hangzhou
     * @param zoneId            可用区
     * @param vpcId             vpc 的ID 比如vpc-xxxxxxxxxx
     * @param cidrBlock         指定vpc 的vpcid 子网的网段 取值范围符合rfc1918 比如192.168.1.0/24
     * @param vSwitchName       交换机名称
     * @return vswitchId        VSwitchId
     */
    public String createVSwitch(String regionId, String zoneId, String vpcId, String cidrBlock, String vSwitchName){

        // All five values are set as given, with no null checks, unlike the describe calls.
        CreateVSwitchRequest request = new CreateVSwitchRequest();
        request.setSysRegionId(regionId);
        request.setZoneId(zoneId);
        request.setVpcId(vpcId);
        request.setCidrBlock(cidrBlock);
        request.setVSwitchName(vSwitchName);

        // A null response yields null instead of a vSwitch id.
        CreateVSwitchResponse response = request(request);
        if (null == response){
            return null;
        }
        return response.getVSwitchId();
    }
}
