package com.obrovex.cloudhost.aliyun.ecs.core.vo;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询资源价格：新购询价（PriceApi）和续费询价（RenewPriceApi）
 */
@Data
public class BuyPriceVo {
    /**
     * 实例ID，查询续费价格用
     */
    private String instanceId;

    /**
     * 地域ID
     */
    private String regionId;
    /**
     * 实例的资源规格
     */
    private String instanceTypeId;

    /**
     * 系统盘的磁盘种类
     */
    private String systemDiskCategory;

    /**
     * 系统盘大小，单位为 GiB
     */
    private Integer systemDiskSize;

    /**
     * 是否优化I/O
     */
    private Integer ioOptimized;

    /**
     * 公网出带宽最大值，单位为 Mbit/s
     */
    private Integer internetMaxBandwidthOut;

    /**
     * 实例的购买数量
     */
    private Integer amount;

    /**
     * 镜像ID
     */
    private String imageId;

    /**
     * 数据盘信息
     */
    List<DataDiskVo> dataDisk = new ArrayList<>();

    /**
     * 包年包月时长单位。默认：Month
     */
    private String periodUnit = "Month";

    /**
     * 包年包月时长，默认为1
     */
    private Integer period = 1;
}
