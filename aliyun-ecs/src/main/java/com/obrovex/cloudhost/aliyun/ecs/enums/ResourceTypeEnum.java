/*
 * Resource kinds for renewal price queries; getType gives the lower-case value, so INSTANCE maps
 * to "instance".
 */
package com.obrovex.cloudhost.aliyun.ecs.enums;

/**
 * 续费询价的资源类型
 */
public enum ResourceTypeEnum {
    /**
     * 实例
     */
    INSTANCE("instance");

    private String type;

    ResourceTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
