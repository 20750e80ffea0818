/*
 * Carries the region and key pair used to build the client profile.
 */
package com.obrovex.cloudhost.aliyun.vo;

import lombok.Data;

/**
 * 初始化用的VO
 */
@Data
public class InitVo {
    private String defaultRegionId;
    private String accessKeyID;
    private String accessKeySecret;

    public InitVo() {
        // The region default applies unless a setter changes it.
        this.defaultRegionId = "cn-hangzhou";
    }
}
