/*
 * Loads catalogue.json from the classpath once, in the constructor, and answers lookups of
 * regions, zones, images, instance types and per-unit prices from it. An id that is absent throws
 * ApiException with a NotFound code. The same data also builds the buy-page JSON and script.
 * Unlike the real ECS service, which serves current offerings and prices, every value here comes
 * from that one file.
 */
package standin.aliyun;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static standin.aliyun.StandInCloud.ApiException;
import static standin.aliyun.StandInCloud.object;

/**
 * The stand-in cloud's seed catalogue (catalogue.json): regions, zones, images, instance type
 * families and types with monthly prices, and the buy page built from them. Not the real data.
 */
class Catalogue {

    private final JSONObject data;

    Catalogue() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json")) {
            data = JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<JSONObject> list(String name) {
        return data.getJSONArray(name).toJavaList(JSONObject.class);
    }

    JSONObject region(String regionId) {
        return find("regions", "RegionId", regionId, "InvalidRegionId.NotFound");
    }

    JSONObject zone(String regionId, String zoneId) {
        for (JSONObject zone : region(regionId).getJSONArray("zones").toJavaList(JSONObject.class)) {
            if (zone.getString("ZoneId").equals(zoneId)) {
                return zone;
            }
        }
        throw new ApiException("InvalidZoneId.NotFound", "The specified zone " + zoneId + " does not exist in " + regionId + ".");
    }

    JSONObject image(String imageId) {
        return find("images", "ImageId", imageId, "InvalidImageId.NotFound");
    }

    JSONObject instanceType(String typeId) {
        return find("instanceTypes", "InstanceTypeId", typeId, "InvalidInstanceType.NotFound");
    }

    double diskPrice(String category, long size) {
        Double price = data.getJSONObject("diskPrices").getDouble(category);
        if (null == price) {
            throw new ApiException("InvalidDiskCategory.NotFound", "The specified disk category " + category + " does not exist.");
        }
        return price * size;
    }

    double bandwidthPrice(long mbps) {
        return data.getDouble("bandwidthPrice") * mbps;
    }

    double yearDiscount() {
        return data.getDouble("yearDiscount");
    }

    private JSONObject find(String list, String key, String id, String code) {
        for (JSONObject item : list(list)) {
            if (item.getString(key).equals(id)) {
                return item;
            }
        }
        throw new ApiException(code, "The specified " + key + " " + id + " does not exist.");
    }

    /**
     * describeInstanceTypes.json: architectures, family categories, types and families, with the
     * categories of each architecture and the families of each category.
     */
    JSONObject buyPageTypes() {
        Map<String, List<String>> categoriesOfArchitecture = new LinkedHashMap<>();
        Map<String, List<String>> familiesOfCategory = new LinkedHashMap<>();
        List<String> types = new ArrayList<>();
        List<String> families = new ArrayList<>();
        for (JSONObject type : list("instanceTypes")) {
            types.add(type.getString("InstanceTypeId"));
            JSONObject family = find("families", "InstanceTypeFamilyId", type.getString("InstanceTypeFamily"), "InvalidInstanceTypeFamily.NotFound");
            addOnce(categoriesOfArchitecture, type.getString("CpuArchitecture"), family.getString("category"));
            addOnce(familiesOfCategory, family.getString("category"), family.getString("InstanceTypeFamilyId"));
        }
        for (JSONObject family : list("families")) {
            families.add(family.getString("InstanceTypeFamilyId"));
        }
        JSONObject components = object(
                "computingArchitecture", object("computingArchitecture", new ArrayList<>(categoriesOfArchitecture.keySet())),
                "customizeFamily", object("customizeFamily", new ArrayList<>(familiesOfCategory.keySet())),
                "instance_type", object("instance_type", types, "instance_type_family", families));
        JSONObject constraint = object(
                "customizeFamily", object("computingArchitecture", categoriesOfArchitecture),
                "instance_type_family", object("customizeFamily", familiesOfCategory));
        return object("code", "200", "data", object("components", components, "constraint", constraint));
    }

    private static void addOnce(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.computeIfAbsent(key, k -> new ArrayList<>());
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /**
     * main.bundle.js: a script holding the family and type maps in the page's own form, outer keys
     * quoted, inner keys bare, values strings.
     */
    String bundle() {
        StringBuilder familyMap = new StringBuilder();
        for (JSONObject family : list("families")) {
            familyMap.append(familyMap.length() > 0 ? "," : "").append('"').append(family.getString("InstanceTypeFamilyId"))
                    .append("\":{name:\"").append(family.getString("name")).append("\",category:\"").append(family.getString("category")).append("\"}");
        }
        StringBuilder typeMap = new StringBuilder();
        for (JSONObject type : list("instanceTypes")) {
            typeMap.append(typeMap.length() > 0 ? "," : "").append('"').append(type.getString("InstanceTypeId"))
                    .append("\":{family:\"").append(type.getString("InstanceTypeFamily")).append("\",cpu:\"").append(type.getString("CpuCoreCount"))
                    .append("\",memory:\"").append(type.getString("MemorySize")).append("\"}");
        }
        return "!function(){var e={INSTANCE_TYPE_FAMILY_MAP:{" + familyMap + "},INSTANCE_TYPE_MAP:{" + typeMap
                + "},CPU_MEMORY_FILTER_VALUE:[1,2,4,8]};window.ecsBuy=e}();";
    }

    /**
     * describeAvailableInstanceTypes.json: the types a zone offers.
     */
    JSONObject buyPageOptimized(String regionId, String zoneId) {
        JSONArray types = zone(regionId, zoneId).getJSONArray("instanceTypes");
        return object("code", "200", "data", object("optimized", types));
    }
}
