/*
 * Fetches ECS images filtered by region, status, owner alias and page size, and caches each result
 * list under a key built from all four, so different filters get different entries. The untyped
 * getImages overloads query ECS on a cache miss. The typed overloads reuse them and convert each
 * image into a caller class with ClassUtils, either by plain copy or through a field map.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeImagesRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeImagesResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.ObrovexCacheImpl;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.ecs.enums.ImageOwnerAliasEnum;
import com.obrovex.cloudhost.aliyun.ecs.enums.ImageStatusEnum;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;
import com.obrovex.component.cache.core.CacheUtils;

import java.util.List;
import java.util.Map;

/**
 * Image相关接口
 */
public class DescribeImagesApi extends AliyunCoreBase{

    /**
     * The default filters select available, system-owned images; the four-argument constructor may
     * replace any of them with null, which drops that filter from the request.
     */
    private ImageStatusEnum statusEnum = ImageStatusEnum.AVAILABLE;
    private ImageOwnerAliasEnum aliasEnum = ImageOwnerAliasEnum.SYSTEM;
    private Integer pageSize = ConstantParam.PAGE_SIZE;

    public DescribeImagesApi(AliyunConfigService configService) {
        super(configService);
    }

    public DescribeImagesApi(AliyunConfigService configService, ImageStatusEnum statusEnum, ImageOwnerAliasEnum aliasEnum, Integer pageSize) {
        super(configService);
        this.statusEnum = statusEnum;
        this.aliasEnum = aliasEnum;
        this.pageSize = pageSize;
    }


    /**
     * 所有可用的镜像
     *
     * @return
     */
    public List<DescribeImagesResponse.Image> getImages(){
        // A null region leaves the region unset on the request and appears as "null" in the cache
        // key.
        return getImages(null);
    }

    /**
     * 根据区域ID查询镜像
     *
     * @param regionId
     * @return
     */
    public List<DescribeImagesResponse.Image> getImages(String regionId){
        // The key holds the region and every filter, e.g.
        // "aliyun:images:cn-hangzhou:AVAILABLE:SYSTEM:100"; a null one shows as "null".
        String cacheKey = "aliyun:images:" + regionId + ":" + statusEnum + ":" + aliasEnum + ":" + pageSize;
        // On each call the cache is reached through a new CacheUtils that wraps the memory-driver
        // ObrovexCacheImpl.
        CacheUtils cacheUtils = new CacheUtils(new ObrovexCacheImpl());

        List<DescribeImagesResponse.Image> cache = (List<DescribeImagesResponse.Image>)cacheUtils.get(cacheKey);
        if(null == cache){
            DescribeImagesRequest request = new DescribeImagesRequest();
            if(null != regionId){
                request.setSysRegionId(regionId);
            }
            if(null != statusEnum){
                request.setStatus(statusEnum.getStatus());
            }
            if(null != aliasEnum){
                request.setImageOwnerAlias(aliasEnum.getAlias());
            }
            if(null != pageSize){
                request.setPageSize(pageSize);
            }

            DescribeImagesResponse response = request(request);
            if(null != response){
                // Only a non-null response is cached, using the shared timeout, so a failed call
                // is retried on the next lookup rather than remembered.
                cacheUtils.set(cacheKey, response.getImages(), ConstantParam.CACHE_TIMEOUT);
                return response.getImages();
            }
            return null;
        }
        return cache;
    }

    /**
     * 根据区域ID获取镜像列表
     *
     * @param regionId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getImages(String regionId, Class<T> clazz){
        return getImages(regionId, clazz, null);
    }

    /**
     * 根据区域ID获取镜像列表
     *
     * @param regionId
     * @param clazz
     * @param attributeMap
     * @param <T>
     * @return
     */
    public <T> List<T> getImages(String regionId, Class<T> clazz, Map<String, String> attributeMap){

        List<DescribeImagesResponse.Image> imageList = getImages(regionId);
        if(null == imageList){
            return null;
        }

        // Without an attribute map, copyV2 converts each image; when a map is given, copyByMap
        // converts the images using that map.
        return (null == attributeMap) ? ClassUtils.copyV2(imageList, clazz) :
                ClassUtils.copyByMap(imageList, clazz, attributeMap);
    }
}
