/*
 * Creates ECS instances from a RegisterVo by copying its fields into a RunInstancesRequest, adding
 * fixed billing and security settings from ConstantParam, and sending it through the inherited
 * request call. Optional fields are set only when present, so the request leaves them out
 * otherwise. The result is the list of new instance IDs, or null when no response comes back.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.RunInstancesRequest;
import com.aliyuncs.ecs.model.v20140526.RunInstancesResponse;
import com.aliyuncs.utils.StringUtils;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.RegisterVo;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

import java.util.List;

import static com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam.INSTANCE_CHARGE_TYPE;
import static com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam.INTERNET_CHARGE_TYPE;
import static com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam.SECURITY_ENHANCEMENT_STRATEGY;

public class RunInstancesApi extends AliyunCoreBase {

    public RunInstancesApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 创建实例
     *
     * @param registerVo 实例参数
     * @return List<String> 实例ID集合
     */
    public List<String> runInstances(RegisterVo registerVo){

        // ioOptimized below 1 maps to "none" and anything else to "optimized"; RegisterVo's
        // default 0 therefore gives "none", and 1 gives "optimized".
        RunInstancesRequest request = new RunInstancesRequest();
        //地域ID
        request.setSysRegionId(registerVo.getRegionId());
        //可用区ID
        request.setZoneId(registerVo.getZoneId());
        //镜像ID
        request.setImageId(registerVo.getImageId());
        //实例规格
        request.setInstanceType(registerVo.getInstanceType());
        //时长单位
        request.setPeriodUnit(registerVo.getPeriodUnit());
        //购买时长
        request.setPeriod(registerVo.getPeriod());
        //IO优化
        request.setIoOptimized(registerVo.getIoOptimized() < 1 ?"none":"optimized");
        //系统盘类型
        request.setSystemDiskCategory(registerVo.getSystemDiskCategory());
        //系统盘大小
        if(null != registerVo.getSystemDiskSize()){
            // Left unset when absent, so the cloud's default size applies.
            request.setSystemDiskSize(String.valueOf(registerVo.getSystemDiskSize()));
        }
        //公网出带宽最大值
        request.setInternetMaxBandwidthOut(registerVo.getInternetMaxBandwidthOut());
        //密码
        if(!StringUtils.isEmpty(registerVo.getPassword())){
            // Null and empty passwords are both skipped, leaving the request without one.
            request.setPassword(registerVo.getPassword());
        }
        //购买资源数量
        request.setAmount(registerVo.getAmount());
        //数据磁盘
        if(null != registerVo.getDataDisk() && !registerVo.getDataDisk().isEmpty())
            request.setDataDisks(registerVo.getDataDisk());
        //安全组ID
        request.setSecurityGroupId(registerVo.getSecurityGroupId());
        //交换机ID
        if(null != registerVo.getVSwitchId()){
            // Only null is skipped here; an empty string is still sent.
            request.setVSwitchId(registerVo.getVSwitchId());
        }
        // Billing and security values are fixed constants, so callers cannot choose them through
        // RegisterVo.
        request.setInstanceChargeType(INSTANCE_CHARGE_TYPE);

        request.setInternetChargeType(INTERNET_CHARGE_TYPE);

        request.setSecurityEnhancementStrategy(SECURITY_ENHANCEMENT_STRATEGY);

        RunInstancesResponse response = this.request(request);

        // Null rather than an empty list signals that no response arrived.
        if (null == response){
            return null;
        }

        return response.getInstanceIdSets();
    }

}
