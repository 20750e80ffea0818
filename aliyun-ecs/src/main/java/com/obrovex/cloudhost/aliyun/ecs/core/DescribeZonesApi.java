/*
 * Fetches the availability zones of a region and keeps each region's list in the cache for
 * ConstantParam.CACHE_TIMEOUT. The overloads build on each other: the no-argument form passes a
 * null region. The typed forms take the cached or fetched zone list and copy it into a
 * caller-supplied class through ClassUtils.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeZonesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeZonesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.ObrovexCacheImpl;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;
import com.obrovex.component.cache.core.CacheUtils;

import java.util.List;
import java.util.Map;

/**
 * 查看指定 region 下的可用区列表
 */
public class DescribeZonesApi extends AliyunCoreBase{

    public DescribeZonesApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 获取可用区列表
     * @return
     */
    public List<DescribeZonesResponse.Zone> getZones() {
        return this.getZones(null);
    }
    /**
     * 获取可用区列表
     * @return
     */
    public List<DescribeZonesResponse.Zone> getZones(String regionId) {
        // A null regionId still yields a key, "aliyun:zones:null", because string concatenation
        // writes null as text, so the region-less list gets its own cache entry.
        String cacheKey = "aliyun:zones:"+regionId;
        CacheUtils cacheUtils = new CacheUtils(new ObrovexCacheImpl());
        List<DescribeZonesResponse.Zone> cache = (List<DescribeZonesResponse.Zone>) cacheUtils.get(cacheKey);
        // On a cache miss the API is called. A null response is not cached, so the next call tries
        // the request again.
        if(null == cache){
            DescribeZonesRequest describeZonesRequest = new DescribeZonesRequest();

            if(null != regionId){
                describeZonesRequest.setSysRegionId(regionId);
            }

            DescribeZonesResponse response = request(describeZonesRequest);

            if(null != response){
                cacheUtils.set(cacheKey,response.getZones(),ConstantParam.CACHE_TIMEOUT);
                return response.getZones();
            }
            return null;
        }
        return cache;
    }

    /**
     * 返回指定类型
     * @param regionId
     * @param tClass
     * @param <T>
     * @return
     */
    public <T> List<T> getZones(String regionId,Class<T> tClass){
        return this.getZones(regionId,tClass,null);
    }
    /**
     * 返回指定类型
     * @param regionId
     * @param tClass
     * @param <T>
     * @return
     */
    public <T> List<T> getZones(String regionId,Class<T> tClass,Map<String,String> attributeMap){
        List<DescribeZonesResponse.Zone> zoneList = getZones(regionId);
        // A failed lookup stays null rather than becoming an empty list, so callers of the typed
        // forms must check for null as well.
        if(zoneList == null){
            return null;
        }
        // Without attributeMap, properties are copied with copyV2; with it, copyByMap uses the given
        // field mapping.
        return null == attributeMap ? ClassUtils.copyV2(zoneList,tClass) : ClassUtils.copyByMap(zoneList,tClass,attributeMap);
    }
}
