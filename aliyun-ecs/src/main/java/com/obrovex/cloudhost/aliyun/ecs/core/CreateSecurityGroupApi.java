/*
 * Creates a security group in a given region through the inherited request helper and returns the
 * new group's ID, or null when no response is returned.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.CreateSecurityGroupRequest;
import com.aliyuncs.ecs.model.v20140526.CreateSecurityGroupResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

public class CreateSecurityGroupApi extends AliyunCoreBase{

    public CreateSecurityGroupApi(AliyunConfigService config) {
        super(config);
    }

    /**
     * 根据参数创建一个安全组
     *
     * @param regionId                  地域ID 比如：cn-hangzhou
     * @param securityGroupName         安全组名称
     * @return securityGroupId
     */
    public String createSecurityGroup(String regionId, String securityGroupName){

        CreateSecurityGroupRequest request = new CreateSecurityGroupRequest();
        // The region is set without a null check, unlike the optional filters in the describe
        // calls.
        request.setSysRegionId(regionId);
        request.setSecurityGroupName(securityGroupName);

        CreateSecurityGroupResponse response = request(request);
        // A null response yields null rather than an ID, so callers must check for it.
        if(null == response){
            return null;
        }
        return response.getSecurityGroupId();
    }
}
