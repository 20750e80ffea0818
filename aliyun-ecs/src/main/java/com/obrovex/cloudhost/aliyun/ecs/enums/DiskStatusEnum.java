package com.obrovex.cloudhost.aliyun.ecs.enums;

/**
 * No string field is kept, so only each constant's name identifies a disk status.
 */
public enum DiskStatusEnum {
    /**
     * 已使用
     */
    In_use,
    /**
     * 可用
     */
    Available,
    /**
     * 挂载中
     */
    Attaching,

    /**
     * 卸载中
     */
    Detaching,

    /**
     * 新建中
     */
    Creating,

    /**
     * 重新初始化中
     */
    ReIniting
}
