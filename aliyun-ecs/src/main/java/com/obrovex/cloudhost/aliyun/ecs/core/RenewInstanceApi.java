/*
 * Extends a prepaid instance by sending one RenewInstance request with the instance id and the
 * period. It returns true exactly when the inherited request method returns a non-null response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.RenewInstanceRequest;
import com.aliyuncs.ecs.model.v20140526.RenewInstanceResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 包年包月实例续费
 */
public class RenewInstanceApi extends AliyunCoreBase {

    public RenewInstanceApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 续费
     * @param instanceId
     * @param period
     * @return
     */
    public Boolean renew(String instanceId, Integer period) {
        RenewInstanceRequest renewInstanceRequest = new RenewInstanceRequest();

        renewInstanceRequest.setInstanceId(instanceId);
        // The period is passed through as given; no period unit is set on the request here.
        renewInstanceRequest.setPeriod(period);

        RenewInstanceResponse response = request(renewInstanceRequest);

        return null != response;
    }
}
