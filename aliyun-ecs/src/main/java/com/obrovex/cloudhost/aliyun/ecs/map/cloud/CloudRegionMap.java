/*
 * Pairs region field names with mapped names; regionEndpoint maps to nodeId.
 */
package com.obrovex.cloudhost.aliyun.ecs.map.cloud;

import java.util.HashMap;

/**
 * [Cloud]地域属性
 */
public class CloudRegionMap extends HashMap<String, String> {
    public CloudRegionMap() {
        put("regionId", "regionId");
        put("localName", "regionName");
        put("regionEndpoint", "nodeId");
    }
}
