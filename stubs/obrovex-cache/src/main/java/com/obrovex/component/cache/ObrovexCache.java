package com.obrovex.component.cache;

import com.obrovex.component.cache.enums.CacheDriverEnum;

/**
 * Stand-in for the maker's cache component, which no registry serves: the cache settings a
 * caller hands to CacheUtils.
 */
public interface ObrovexCache {

    /**
     * 缓存驱动
     */
    CacheDriverEnum getDriver();
}
