package com.obrovex.component.cache.enums;

/**
 * Stand-in for the maker's cache component: the drivers a cache can use. Only the memory one is
 * here.
 */
public enum CacheDriverEnum {
    /**
     * 进程内存
     */
    MEMORY
}
