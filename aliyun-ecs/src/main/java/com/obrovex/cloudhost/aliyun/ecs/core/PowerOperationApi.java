/*
 * Starts, stops and reboots an instance; each method sends one ECS request carrying the instance
 * id. None of them polls for the resulting instance state. True only means the inherited request
 * method returned a non-null response, and false means it returned null.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.RebootInstanceRequest;
import com.aliyuncs.ecs.model.v20140526.RebootInstanceResponse;
import com.aliyuncs.ecs.model.v20140526.StartInstanceRequest;
import com.aliyuncs.ecs.model.v20140526.StartInstanceResponse;
import com.aliyuncs.ecs.model.v20140526.StopInstanceRequest;
import com.aliyuncs.ecs.model.v20140526.StopInstanceResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 电源操作:
 * StartInstance 启动实例
 * StopInstance 停止实例
 * RebootInstance 重启实例
 */
public class PowerOperationApi extends AliyunCoreBase {

    public PowerOperationApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 启动实例
     * @param instanceId
     * @return
     */
    public Boolean start(String instanceId){

        StartInstanceRequest startInstanceRequest = new StartInstanceRequest();

        startInstanceRequest.setInstanceId(instanceId);

        StartInstanceResponse response = request(startInstanceRequest);

        return null != response;
    }

    /**
     * 停止实例
     * @param instanceId
     * @return
     */
    public Boolean stop(String instanceId){
        StopInstanceRequest stopInstanceRequest = new StopInstanceRequest();

        stopInstanceRequest.setInstanceId(instanceId);
        // Requests a normal rather than a forced stop, and sends the KeepCharging stopped mode
        // explicitly on every stop.
        stopInstanceRequest.setForceStop(false);
        stopInstanceRequest.setStoppedMode("KeepCharging");

        StopInstanceResponse response = request(stopInstanceRequest);

        return null != response;
    }

    /**
     * 重启实例
     * @param instanceId
     * @return
     */
    public Boolean reboot(String instanceId){
        RebootInstanceRequest rebootInstanceRequest = new RebootInstanceRequest();

        rebootInstanceRequest.setInstanceId(instanceId);

        RebootInstanceResponse response = request(rebootInstanceRequest);

        return null != response;
    }
}
