/*
 * Lists image states, each pairing a status string with a Chinese description set once by the
 * constructor.
 */
package com.obrovex.cloudhost.aliyun.ecs.enums;

/**
 * 镜像状态
 */
public enum ImageStatusEnum {
    /**
     * 镜像正在创建中
     */
    CREATING("Creating", "镜像正在创建中"),
    /**
     * 多任务排队中
     */
    WAITING("Waiting", "多任务排队中"),
    /**
     * 您可以使用的镜像
     */
    AVAILABLE("Available", "您可以使用的镜像"),
    /**
     * 您不能使用的镜像
     */
    UNAVAILABLE("UnAvailable", "您不能使用的镜像"),
    /**
     * 创建失败的镜像
     */
    CREATE_FAILED("CreateFailed", "创建失败的镜像");

    private String status;
    private String name;

    ImageStatusEnum(String status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * Returns the status text, whose spelling differs from the constant name: UNAVAILABLE gives
     * "UnAvailable", CREATE_FAILED gives "CreateFailed".
     */
    public String getStatus() {
        return status;
    }
}
