/*
 * Gathers ECS instance-type metadata from purchase-page HTTP endpoints rather than the SDK,
 * caching each raw response body as a string for ConstantParam.CACHE_TIMEOUT. getDetailMap parses
 * the type listing and picks out the architecture, family and type arrays plus their constraint
 * maps, then adds getCore's result. getCore carves that result out of a script bundle by string
 * slicing. getOptimized fetches the list under data.optimized for each region and zone. The URLs
 * can be replaced through their Lombok setters, but the cache keys are fixed, so a changed URL can
 * still return data cached from the old one.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.utils.StringUtils;
import com.obrovex.cloudhost.aliyun.ecs.ObrovexCacheImpl;
import com.obrovex.cloudhost.aliyun.ecs.core.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.ecs.utils.HttpClientUtils;
import com.obrovex.component.cache.core.CacheUtils;
import lombok.Setter;

import java.util.HashMap;

/**
 * 获取实例规格族etc
 */
public class InstanceTypeMapApi{

    private final Integer cacheTimeout = ConstantParam.CACHE_TIMEOUT;

    private CacheUtils cacheUtils = new CacheUtils(new ObrovexCacheImpl());

    @Setter
    private String mapUrl = "https://ecs-buy.aliyun.com/api/v2/instance/instanceType/describeInstanceTypes.json";

    private final String mapUrlCacheKey = "aliyun:describeInstanceTypes";

    @Setter
    private String coreUrl = "https://g.alicdn.com/aliyun/buy-ecs3/0.14.29/ecs/main.bundle.js";

    private final String coreUrlCacheKey = "aliyun:bundle";

    @Setter
    private String optimizedUrl = "https://ecs-buy.aliyun.com/api/v2/instance/instanceType/describeAvailableInstanceTypes.json?saleStrategy=PrePaid&regionId={regionId}&zoneId={zoneId}&$$namespace=ecs-buy";

    private final String optimizedUrlCacheKey = "aliyun:optimized:{regionId}:{zoneId}";

    public String getMap(){
        // An empty or missing cached string counts as a miss, so the body is fetched and stored
        // again.
        String cacheData = (String) cacheUtils.get(this.mapUrlCacheKey);

        if(StringUtils.isEmpty(cacheData)){
            cacheData = HttpClientUtils.request(mapUrl,null,"GET",new HashMap<>());
            cacheUtils.set(this.mapUrlCacheKey,cacheData,this.cacheTimeout);
        }

        return cacheData;
    }

    public JSONObject getDetailMap(){
        String mapString = this.getMap();

        JSONObject map = JSONObject.parseObject(mapString);

        // Only the presence of data is checked. Every nested object read below is assumed to
        // exist; if one is missing, its getter returns null and the next call on it throws.
        if(map.containsKey("data")){
            JSONObject data = map.getJSONObject("data");
            JSONObject components = data.getJSONObject("components");
            JSONObject computingArchitecture = components.getJSONObject("computingArchitecture");
            JSONArray architecture = computingArchitecture.getJSONArray("computingArchitecture");
            JSONObject customizeFamily = components.getJSONObject("customizeFamily");
            JSONArray families = customizeFamily.getJSONArray("customizeFamily");
            JSONObject instanceTypeParent = components.getJSONObject("instance_type");
            JSONArray instanceTypeList = instanceTypeParent.getJSONArray("instance_type");
            JSONArray instanceTypeFamilyList = instanceTypeParent.getJSONArray("instance_type_family");
            JSONObject constraint = data.getJSONObject("constraint");
            JSONObject constraintCustomizeFamily = constraint.getJSONObject("customizeFamily");
            JSONObject familyAndArchitecture = constraintCustomizeFamily.getJSONObject("computingArchitecture");
            JSONObject instanceTypeFamily = constraint.getJSONObject("instance_type_family");
            JSONObject typeAndFamily = instanceTypeFamily.getJSONObject("customizeFamily");
            JSONObject returnMap = new JSONObject();
            returnMap.put("architecture",architecture);
            returnMap.put("familyAndArchitecture",familyAndArchitecture);
            returnMap.put("families",families);
            returnMap.put("typeAndFamily",typeAndFamily);
            returnMap.put("instanceTypeList",instanceTypeList);
            returnMap.put("instanceTypeFamilyList",instanceTypeFamilyList);
            // Adding core here means each getDetailMap call also runs getCore's slicing and
            // parsing.
            returnMap.put("core",this.getCore());
            return returnMap;
        }

        return null;
    }

    public JSONObject getCore(){
        String content = (String) cacheUtils.get(this.coreUrlCacheKey);

        if(StringUtils.isEmpty(content)){
            content = HttpClientUtils.request(this.coreUrl,null,"GET",new HashMap<>());
            cacheUtils.set(this.coreUrlCacheKey,content,this.cacheTimeout);
        }

        // Takes the text from the first INSTANCE_TYPE_FAMILY_MAP marker up to the first
        // INSTANCE_TYPE_MAP marker. Both must appear in that order; a missing marker makes indexOf
        // return -1, and substring then throws.
        String instanceTypeFamilyMap = content.substring(content.indexOf("INSTANCE_TYPE_FAMILY_MAP"),content.indexOf("INSTANCE_TYPE_MAP"));

        instanceTypeFamilyMap = instanceTypeFamilyMap.replace("INSTANCE_TYPE_FAMILY_MAP:","");

        // Drops the single character that sits just before the next marker in the bundle.
        instanceTypeFamilyMap = instanceTypeFamilyMap.substring(0 , instanceTypeFamilyMap.length()-1);

        // These three replacements add quotes around keys. For example, a:"x",b:"y" first becomes
        // a":"x",b":"y" and then a":"x","b":"y". After that, every ":{ gains a quote after the
        // brace, which opens the first key of a nested object.
        instanceTypeFamilyMap = instanceTypeFamilyMap.replace(":\"" , "\":\"");

        instanceTypeFamilyMap = instanceTypeFamilyMap.replace("\"," , "\",\"");

        instanceTypeFamilyMap = instanceTypeFamilyMap.replace("\":{" , "\":{\"");

        // Applies the same slicing to the type map, which ends at CPU_MEMORY_FILTER_VALUE. It
        // reads the same content, so the markers must appear in the order family map, type map,
        // filter value.
        String instanceTypeMap = content.substring(content.indexOf("INSTANCE_TYPE_MAP"),content.indexOf("CPU_MEMORY_FILTER_VALUE"));

        instanceTypeMap = instanceTypeMap.replace("INSTANCE_TYPE_MAP:","");

        instanceTypeMap = instanceTypeMap.substring(0 , instanceTypeMap.length()-1);

        instanceTypeMap = instanceTypeMap.replace(":\"" , "\":\"");

        instanceTypeMap = instanceTypeMap.replace("\"," , "\",\"");

        instanceTypeMap = instanceTypeMap.replace("\":{" , "\":{\"");

        JSONObject core = new JSONObject();

        // The two maps are parsed separately, and a parse error in either one makes getCore throw.
        core.put("instanceTypeFamilyMap",JSONObject.parse(instanceTypeFamilyMap));
        core.put("instanceTypeMap",JSONObject.parse(instanceTypeMap));

        return core;
    }

    public JSONArray getOptimized(String regionId , String zoneId){
        String cacheKey = this.optimizedUrlCacheKey;

        // Fills both placeholders. replaceAll treats the values as regex replacement strings, and
        // a null regionId or zoneId throws.
        cacheKey = cacheKey.replaceAll("\\{regionId}",regionId).replaceAll("\\{zoneId}",zoneId);

        String content = (String) cacheUtils.get(cacheKey);

        // The cache holds the raw body, so the JSON is parsed on every call, even on a cache hit.
        if(StringUtils.isEmpty(content)){
            String url = this.optimizedUrl;
            url = url.replaceAll("\\{regionId}",regionId).replaceAll("\\{zoneId}",zoneId);
            content = HttpClientUtils.request(url,null,"GET",new HashMap<>());
            cacheUtils.set(cacheKey,content,this.cacheTimeout);
        }

        JSONObject result = JSONObject.parseObject(content);

        // Returns null, not an empty array, when data or data.optimized is absent.
        if(result.containsKey("data")){
            JSONObject data = result.getJSONObject("data");
            if(data.containsKey("optimized")){
                return data.getJSONArray("optimized");
            }
        }

        return null;
    }
}
