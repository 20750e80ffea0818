/*
 * Sets an instance's maximum outbound public bandwidth with one ModifyInstanceNetworkSpec request.
 * Success is reported as a non-null response from the inherited request method.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.ModifyInstanceNetworkSpecRequest;
import com.aliyuncs.ecs.model.v20140526.ModifyInstanceNetworkSpecResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 修改实例网络配置
 */
public class ModifyInstanceNetworkSpecApi extends AliyunCoreBase {

    public ModifyInstanceNetworkSpecApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 修改实例最大带宽
     * @param instanceId
     * @param internetMaxBandwidthOut
     * @return
     */
    public Boolean upgrade(String instanceId, Integer internetMaxBandwidthOut){
        ModifyInstanceNetworkSpecRequest modifyInstanceNetworkSpecRequest = new ModifyInstanceNetworkSpecRequest();

        modifyInstanceNetworkSpecRequest.setInstanceId(instanceId);
        modifyInstanceNetworkSpecRequest.setInternetMaxBandwidthOut(internetMaxBandwidthOut);
        // The charge type is always sent as PayByBandwidth, so callers cannot pick another network
        // billing mode through this method.
        modifyInstanceNetworkSpecRequest.setNetworkChargeType("PayByBandwidth");

        ModifyInstanceNetworkSpecResponse response = request(modifyInstanceNetworkSpecRequest);

        return null != response ;
    }
}
