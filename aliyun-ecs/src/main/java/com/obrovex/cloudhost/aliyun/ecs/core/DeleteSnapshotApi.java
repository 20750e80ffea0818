/*
 * Deletes one snapshot by ID through the inherited request helper and reports success as a
 * Boolean, true only when a response object comes back.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DeleteSnapshotRequest;
import com.aliyuncs.ecs.model.v20140526.DeleteSnapshotResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 删除快照
 */
public class DeleteSnapshotApi extends AliyunCoreBase {

    public DeleteSnapshotApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     * 根据SnapshotId 删除快照
     * 删除的快照无法用于回滚
     *
     * @param snapshotId  快照ID
     * @return
     */
    public Boolean delete(String snapshotId){

        DeleteSnapshotRequest request = new DeleteSnapshotRequest();
        request.setSnapshotId(snapshotId);

        DeleteSnapshotResponse response = request(request);

        // No snapshot ID or other response field is read; only whether a response exists matters.
        return null != response;
    }
}
