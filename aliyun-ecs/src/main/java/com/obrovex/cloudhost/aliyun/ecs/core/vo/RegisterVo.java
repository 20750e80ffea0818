/*
 * Creation parameters that runInstances reads through Lombok-generated accessors. The defaults
 * matter there: periodUnit "Month", period 0, ioOptimized 0, which becomes "none", and an empty
 * dataDisk list, which sends no data disks; an unset systemDiskSize, password or vSwitchId is
 * likewise left off the request.
 */
package com.obrovex.cloudhost.aliyun.ecs.core.vo;

import com.aliyuncs.ecs.model.v20140526.RunInstancesRequest;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class RegisterVo {

    /** 区域ID */
    private String regionId;
    /** 可用区ID */
    private String zoneId;
    /** 镜像ID */
    private String imageId;
    /** 实例规格 */
    private String instanceType;
    /** 时长单位 */
    private String periodUnit = "Month";
    /** 购买时长 */
    private Integer period = 0;
    /** IO 优化 */
    private Integer ioOptimized = 0;
    /** 系统盘类型 */
    private String systemDiskCategory ;
    /** 系统盘大小 */
    private Integer systemDiskSize;
    /** 数据磁盘 */
    List<RunInstancesRequest.DataDisk> dataDisk = new ArrayList<>();
    /** 最大出网带宽 */
    private Integer internetMaxBandwidthOut;
    /** 密码 */
    private String password;
    /** 数量 */
    private Integer amount;
    /** 安全组ID */
    private String securityGroupId;
    /** 交换机ID */
    private String vSwitchId;


}
