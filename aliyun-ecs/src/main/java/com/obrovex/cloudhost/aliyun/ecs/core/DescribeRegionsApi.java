/*
 * Lists ECS regions with an unfiltered request and can convert that list into a caller's class,
 * using plain copying or a field map depending on whether a map is supplied.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeRegionsRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeRegionsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述可用地域列表
 */
public class DescribeRegionsApi extends AliyunCoreBase{

    public DescribeRegionsApi(AliyunConfigService configService){
        super(configService);
    }

    /**
     * 获取所有区域
     * @return
     */
    public List<DescribeRegionsResponse.Region> getRegions(){
        DescribeRegionsRequest request = new DescribeRegionsRequest();
        // No filter is set, so the request carries only its defaults.
        DescribeRegionsResponse response = request(request);
        if(null != response){
            return response.getRegions();
        }
        return null;
    }

    public <T> List<T> getRegions(Class<T> clazz){

        // Delegates with a null map, which makes the next overload convert with copyV2.
        return getRegions(clazz, null);
    }


    /**
     *  获取所有区域 且区域列表格式化
     * @param clazz
     * @param attributeMap
     * @param <T>
     * @return
     */
    public <T> List<T> getRegions(Class<T> clazz, Map<String ,String> attributeMap){

        List<DescribeRegionsResponse.Region> regionList = getRegions();

        // A null region list is passed on as null rather than converted.
        if(regionList == null)
            return null;

        return (null == attributeMap) ? ClassUtils.copyV2(regionList, clazz) :
                ClassUtils.copyByMap(regionList, clazz, attributeMap);
    }


}
