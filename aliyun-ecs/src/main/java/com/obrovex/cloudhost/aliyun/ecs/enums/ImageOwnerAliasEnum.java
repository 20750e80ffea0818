/*
 * Lists image owner kinds, each carrying a lowercase alias string; getAlias returns it, e.g.
 * MARKETPLACE gives "marketplace".
 */
package com.obrovex.cloudhost.aliyun.ecs.enums;

/**
 * 镜像类型
 */
public enum ImageOwnerAliasEnum {

    /**
     * 公共镜像
     */
    SYSTEM("system"),
    /**
     * 自建镜像
     */
    SELF("self"),
    /**
     * 共享镜像
     */
    OTHERS("others"),
    /**
     * 镜像市场
     */
    MARKETPLACE("marketplace");

    private String alias;

    ImageOwnerAliasEnum(String alias) {
        this.alias = alias;
    }

    /**
     * Returns the lowercase text, not the constant name.
     */
    public String getAlias() {
        return alias;
    }
}
