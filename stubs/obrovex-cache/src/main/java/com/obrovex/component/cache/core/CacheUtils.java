package com.obrovex.component.cache.core;

import com.obrovex.component.cache.ObrovexCache;
import com.obrovex.component.cache.enums.CacheDriverEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's cache component: one memory store per driver, shared by every
 * CacheUtils in the process. An entry is gone once its timeout has passed.
 */
public class CacheUtils {

    private static final Map<CacheDriverEnum, Map<String, Entry>> STORES = new ConcurrentHashMap<>();

    private final Map<String, Entry> store;

    public CacheUtils(ObrovexCache cache) {
        this.store = STORES.computeIfAbsent(cache.getDriver(), driver -> new ConcurrentHashMap<>());
    }

    /**
     * 读取缓存，没有或已过期为 null
     */
    public Object get(String key) {
        Entry entry = store.get(key);
        if (null == entry || entry.expireAt <= System.currentTimeMillis()) {
            store.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    /**
     * 写入缓存
     *
     * @param timeout 有效秒数
     */
    public void set(String key, Object value, Integer timeout) {
        store.put(key, new Entry(value, System.currentTimeMillis() + timeout * 1000L));
    }

    private static final class Entry {
        private final Object value;
        private final long expireAt;

        private Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }
}
