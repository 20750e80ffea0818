/*
 * Supplies the cache component with its driver choice: getDriver always reports the in-memory
 * driver, MEMORY.
 */
package com.obrovex.cloudhost.aliyun.ecs;

import com.obrovex.component.cache.ObrovexCache;
import com.obrovex.component.cache.enums.CacheDriverEnum;

/**
 * ObrovexCache 缓存
 * 使用memory
 */
public class ObrovexCacheImpl implements ObrovexCache {

    @Override
    public CacheDriverEnum getDriver() {
        return CacheDriverEnum.MEMORY;
    }
}
