/*
 * Pairs image field names, each key with its mapped name.
 */
package com.obrovex.cloudhost.aliyun.ecs.map.cloud;

import java.util.HashMap;

/**
 * [Cloud]镜像基本属性
 */
public class CloudImagesMap extends HashMap<String, String> {
    public CloudImagesMap() {
        put("imageId", "imageId");
        put("imageName", "imageName");
        // Key keeps the oS casing; value becomes osName.
        put("oSName", "osName");
        put("oSType", "osType");
    }
}
