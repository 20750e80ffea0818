/*
 * Wraps the ECS ResizeDisk call for one disk; resize reports true when the inherited request call
 * returns a response and false when it returns null, without reading the response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.ResizeDiskRequest;
import com.aliyuncs.ecs.model.v20140526.ResizeDiskResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

public class ResizeDiskApi extends AliyunCoreBase {

    public ResizeDiskApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 调整云盘大小。
     *
     * @param diskId 云盘ID
     * @param newSize  云盘大小
     * @return Boolean 是否更新
     */
    public Boolean resize(String diskId,Integer newSize){
        ResizeDiskRequest request = new ResizeDiskRequest();
        request.setDiskId(diskId);
        // newSize is sent unchecked, so any range rules are left to the API.
        request.setNewSize(newSize);
        ResizeDiskResponse response = request(request);
        return null != response;
    }

}
