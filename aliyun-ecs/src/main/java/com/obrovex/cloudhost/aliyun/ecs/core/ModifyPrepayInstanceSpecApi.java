/*
 * Changes the instance type of a prepaid instance through one ModifyPrepayInstanceSpec request. It
 * returns true when the inherited request method returns a non-null response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.ModifyPrepayInstanceSpecRequest;
import com.aliyuncs.ecs.model.v20140526.ModifyPrepayInstanceSpecResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 变更包年包月实例配置
 */
public class ModifyPrepayInstanceSpecApi extends AliyunCoreBase {

    public ModifyPrepayInstanceSpecApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 只支持变配规格
     * @param instanceId
     * @param instanceType
     * @return
     */
    public Boolean upgradeInstanceType(String instanceId, String instanceType) {
        ModifyPrepayInstanceSpecRequest modifyPrepayInstanceSpecRequest = new ModifyPrepayInstanceSpecRequest();

        modifyPrepayInstanceSpecRequest.setInstanceId(instanceId);
        // Only the instance type is sent, and no other spec fields of the request are set, so any
        // other change needs a different call.
        modifyPrepayInstanceSpecRequest.setInstanceType(instanceType);

        ModifyPrepayInstanceSpecResponse response = request(modifyPrepayInstanceSpecRequest);

        return null != response;
    }
}
