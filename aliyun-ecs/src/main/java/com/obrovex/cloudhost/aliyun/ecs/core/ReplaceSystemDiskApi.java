/*
 * Wraps the ECS ReplaceSystemDisk call for one instance and judges success only by whether the
 * inherited request call returned a response.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.ReplaceSystemDiskRequest;
import com.aliyuncs.ecs.model.v20140526.ReplaceSystemDiskResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

public class ReplaceSystemDiskApi extends AliyunCoreBase {


    public ReplaceSystemDiskApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 更换系统盘。
     *
     * @param instanceId 实例ID
     * @param imageId  镜像ID
     * @param systemDiskSize 系统盘大小
     * @param password 密码
     * @return Boolean 是否更换成功
     */
    public Boolean replace(String instanceId, String imageId, Integer systemDiskSize,String password){
        ReplaceSystemDiskRequest request = new ReplaceSystemDiskRequest();
        request.setInstanceId(instanceId);
        request.setImageId(imageId);
        // The password goes in as given, null included, whereas runInstances skips an empty one.
        request.setPassword(password);
        request.setSystemDiskSize(systemDiskSize);
        ReplaceSystemDiskResponse response = request(request);
        // True whenever any response object comes back; its contents are not inspected.
        return null != response;
    }

}
