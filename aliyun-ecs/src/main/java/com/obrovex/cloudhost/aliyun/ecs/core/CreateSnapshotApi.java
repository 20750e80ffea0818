/*
 * Asks ECS to snapshot one disk by its ID and reports as a Boolean whether the inherited request
 * helper returned a response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.CreateSnapshotRequest;
import com.aliyuncs.ecs.model.v20140526.CreateSnapshotResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 创建快照
 */
public class CreateSnapshotApi extends AliyunCoreBase {

    public CreateSnapshotApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     * 创建一个快照
     *
     * @param diskid 要快照的disk（比如SystemDisk.DiskId）
     * @return
     */
    public Boolean create(String diskid){

        CreateSnapshotRequest request = new CreateSnapshotRequest();
        request.setDiskId(diskid);

        CreateSnapshotResponse response = request(request);

        // False when the response is null; the new snapshot's ID is not passed back to the caller.
        return null != response;
    }


}
