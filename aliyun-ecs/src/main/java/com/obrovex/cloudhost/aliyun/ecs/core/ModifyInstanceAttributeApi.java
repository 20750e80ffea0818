/*
 * Changes an instance's login password through one ModifyInstanceAttribute request that sets only
 * the instance id and the new password. It reports success as true whenever the inherited request
 * method gives back a non-null response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.ModifyInstanceAttributeRequest;
import com.aliyuncs.ecs.model.v20140526.ModifyInstanceAttributeResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 修改实例属性
 */
public class ModifyInstanceAttributeApi extends AliyunCoreBase {

    public ModifyInstanceAttributeApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    public Boolean modifyPass(String instanceId,String newPass){
        ModifyInstanceAttributeRequest modifyInstanceAttributeRequest = new ModifyInstanceAttributeRequest();

        modifyInstanceAttributeRequest.setInstanceId(instanceId);
        modifyInstanceAttributeRequest.setPassword(newPass);

        ModifyInstanceAttributeResponse response = request(modifyInstanceAttributeRequest);

        return null != response;
    }
}
