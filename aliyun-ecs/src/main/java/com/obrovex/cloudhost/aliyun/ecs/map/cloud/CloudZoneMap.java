/*
 * Pairs zone field names with mapped names; localName maps to zoneName.
 */
package com.obrovex.cloudhost.aliyun.ecs.map.cloud;

import java.util.HashMap;

/**
 * [Cloud]可用区属性
 */
public class CloudZoneMap extends HashMap<String, String> {
    public CloudZoneMap() {
        put("zoneId", "zoneId");
        put("localName", "zoneName");//可用区名称
    }
}
