/*
 * Wraps the ECS attach-disk call: attch fills a request with the instance and disk IDs, sends it
 * through the inherited request helper, and turns the outcome into a Boolean.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.AttachDiskRequest;
import com.aliyuncs.ecs.model.v20140526.AttachDiskResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 磁盘挂载到实例，用来给ecs实例扩展磁盘
 */
public class AttachDiskApi extends AliyunCoreBase{

    public AttachDiskApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     * 挂载数据磁盘到实例上
     *
     * @param instanceId        要挂载的上的实例的ID
     * @param diskId            要挂载实例上的磁盘
     * @return
     */
    public Boolean attch(String instanceId, String diskId){

        AttachDiskRequest request = new AttachDiskRequest();
        request.setInstanceId(instanceId);
        request.setDiskId(diskId);

        AttachDiskResponse response = request(request);

        // True only when a response came back; a null response is reported as false.
        return null != response;
    }

}
