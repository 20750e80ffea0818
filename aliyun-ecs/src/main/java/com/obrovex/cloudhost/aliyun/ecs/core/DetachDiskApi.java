/*
 * Detaches a data disk from an instance by sending one DetachDisk request with the instance and
 * disk ids. The Boolean result is true exactly when the inherited request method returns a
 * non-null response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DetachDiskRequest;
import com.aliyuncs.ecs.model.v20140526.DetachDiskResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 移出数据盘
 */
public class DetachDiskApi extends AliyunCoreBase {

    public DetachDiskApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    public Boolean detach(String instanceId,String diskId){
        DetachDiskRequest detachDiskRequest = new DetachDiskRequest();

        detachDiskRequest.setInstanceId(instanceId);
        detachDiskRequest.setDiskId(diskId);

        DetachDiskResponse response = request(detachDiskRequest);

        return null != response;
    }
}
