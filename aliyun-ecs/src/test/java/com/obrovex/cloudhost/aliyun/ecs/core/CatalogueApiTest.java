/*
 * Covers the catalogue queries used when buying an instance: regions, zones, images, instance type
 * families and types, the buy-page maps fetched over HTTP, and new-purchase prices. Typed calls
 * copy SDK objects into small public-field classes, either through map classes such as
 * CloudRegionMap or by matching names when the map is null. Some queries are cached, and the tests
 * detect this by clearing config.request and checking that the logger saw no new call.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.ecs.model.v20140526.DescribeImagesResponse.Image;
import com.aliyuncs.ecs.model.v20140526.DescribeInstanceTypeFamiliesResponse.InstanceTypeFamily;
import com.aliyuncs.ecs.model.v20140526.DescribePriceResponse;
import com.aliyuncs.ecs.model.v20140526.DescribePriceResponse.PriceInfo;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.BuyPriceVo;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.DataDiskVo;
import com.obrovex.cloudhost.aliyun.ecs.enums.ImageOwnerAliasEnum;
import com.obrovex.cloudhost.aliyun.ecs.enums.ImageStatusEnum;
import com.obrovex.cloudhost.aliyun.ecs.map.cloud.CloudImagesMap;
import com.obrovex.cloudhost.aliyun.ecs.map.cloud.CloudInstanceTypesMap;
import com.obrovex.cloudhost.aliyun.ecs.map.cloud.CloudRegionMap;
import com.obrovex.cloudhost.aliyun.ecs.map.cloud.CloudZoneMap;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class CatalogueApiTest {

    /**
     * Filled through CloudRegionMap: regionName receives the local name and nodeId the endpoint
     * host, as asserted below.
     */
    public static class RegionVo {
        public String regionId;
        public String regionName;
        public String nodeId;
    }

    public static class ZoneVo {
        public String zoneId;
        public String zoneName;
    }

    public static class ImageVo {
        public String imageId;
        public String osName;
        public String osType;
    }

    /**
     * Filled through CloudInstanceTypesMap: specCode from the type id, cpu as the core count and
     * memory as a Float in GiB, so ecs.g6.xlarge gives 4 and 16.
     */
    public static class TypeVo {
        public String specCode;
        public Integer cpu;
        public Float memory;
    }

    public static class FamilyVo {
        public String instanceTypeFamilyId;
    }

    /**
     * The field is named like PriceInfo's price, so the call with a null map still fills it.
     */
    public static class PriceVo {
        public PriceInfo.Price price;
    }

    private final StandInConfig config = new StandInConfig();

    @Test
    void regionsTypedWithRegionMap() {
        List<RegionVo> regions = new DescribeRegionsApi(config).getRegions(RegionVo.class, new CloudRegionMap());
        assertEquals("cn-hangzhou", regions.get(0).regionId);
        assertEquals("华东1（杭州）", regions.get(0).regionName);
        assertEquals("ecs.cn-hangzhou.aliyuncs.com", regions.get(0).nodeId);
    }

    @Test
    void zonesCachedAndTypedWithZoneMap() {
        List<ZoneVo> zones = new DescribeZonesApi(config).getZones("cn-shanghai", ZoneVo.class, new CloudZoneMap());
        assertEquals("cn-shanghai-e", zones.get(0).zoneId);
        assertEquals("上海 可用区E", zones.get(0).zoneName);
        // Clearing the logged request shows whether the next call reached the cloud; a new
        // DescribeZonesApi still gets no request, so the cache outlives any one API instance.
        config.request = null;
        assertEquals(1, new DescribeZonesApi(config).getZones("cn-shanghai").size());
        assertNull(config.request, "served from the cache");
    }

    @Test
    void imagesCachedPerFilterAndTypedWithImagesMap() {
        List<ImageVo> system = new DescribeImagesApi(config).getImages("cn-hangzhou", ImageVo.class, new CloudImagesMap());
        assertEquals(3, system.size());
        assertEquals("CentOS 7.9 64位", system.get(0).osName);
        assertEquals("linux", system.get(0).osType);
        // The SELF owner filter gets its own result of one image instead of the three system
        // images, so cached results are kept per filter.
        List<Image> self = new DescribeImagesApi(config, ImageStatusEnum.AVAILABLE, ImageOwnerAliasEnum.SELF, 100).getImages("cn-hangzhou");
        assertEquals(1, self.size());
        assertEquals("self", self.get(0).getImageOwnerAlias());
        config.request = null;
        assertEquals(3, new DescribeImagesApi(config).getImages("cn-hangzhou").size());
        assertNull(config.request, "served from the cache");
    }

    @Test
    void instanceTypeFamiliesPlainAndTyped() {
        DescribeInstanceTypeFamiliesApi api = new DescribeInstanceTypeFamiliesApi(config);
        List<InstanceTypeFamily> families = api.getInstanceTypeFamilies("cn-hangzhou");
        assertEquals("ecs.g6", families.get(0).getInstanceTypeFamilyId());
        // A null map still fills instanceTypeFamilyId because the field name matches the SDK
        // object.
        List<FamilyVo> typed = api.getInstanceTypeFamilies("cn-hangzhou", FamilyVo.class, null);
        assertEquals(families.size(), typed.size());
        assertEquals("ecs.c6", typed.get(1).instanceTypeFamilyId);
    }

    @Test
    void instanceTypesByFamilyTypedWithTypesMap() {
        List<TypeVo> types = new DescribeInstanceTypesApi(config).getInstanceTypes("ecs.g6", TypeVo.class, new CloudInstanceTypesMap());
        assertEquals(2, types.size());
        assertEquals("ecs.g6.xlarge", types.get(1).specCode);
        assertEquals(4, types.get(1).cpu);
        assertEquals(16f, types.get(1).memory);
    }

    @Test
    void buyPageMapsCached() {
        // All three URLs point at the local cloud's HTTP port; getOptimized fills the {regionId}
        // and {zoneId} placeholders.
        String base = "http://127.0.0.1:" + StandInConfig.CLOUD.getPort();
        InstanceTypeMapApi api = new InstanceTypeMapApi();
        api.setMapUrl(base + "/api/v2/instance/instanceType/describeInstanceTypes.json");
        api.setCoreUrl(base + "/main.bundle.js");
        api.setOptimizedUrl(base + "/api/v2/instance/instanceType/describeAvailableInstanceTypes.json?regionId={regionId}&zoneId={zoneId}");
        JSONObject detail = api.getDetailMap();
        assertTrue(detail.getJSONArray("architecture").contains("ARM"));
        assertTrue(detail.getJSONObject("typeAndFamily").getJSONArray("Compute-optimized").contains("ecs.c6"));
        assertEquals("通用型 g6", api.getCore().getJSONObject("instanceTypeFamilyMap").getJSONObject("ecs.g6").getString("name"));
        assertEquals("4", detail.getJSONObject("core").getJSONObject("instanceTypeMap").getJSONObject("ecs.g6.xlarge").getString("cpu"));
        assertEquals(2, api.getOptimized("cn-hangzhou", "cn-hangzhou-i").size());

        // Both URLs here are unreachable, yet getMap and getOptimized return the same results as
        // above, so these answers do not depend on a live fetch by this instance.
        InstanceTypeMapApi offline = new InstanceTypeMapApi();
        offline.setMapUrl("http://127.0.0.1:9/none");
        offline.setOptimizedUrl("http://127.0.0.1:9/none");
        assertEquals(api.getMap(), offline.getMap());
        assertEquals(2, offline.getOptimized("cn-hangzhou", "cn-hangzhou-i").size());
    }

    private static DataDiskVo disk(String category, int size) {
        DataDiskVo disk = new DataDiskVo();
        disk.setDataDiskCategory(category);
        disk.setDataDiskSize(size);
        return disk;
    }

    /**
     * One ecs.g6.large in cn-hangzhou with a 40 GiB system disk, 5 Mbit/s and IoOptimized 1,
     * priced for the given number of months with the given data disks.
     */
    private static BuyPriceVo buy(int months, DataDiskVo... disks) {
        BuyPriceVo vo = new BuyPriceVo();
        vo.setRegionId("cn-hangzhou");
        vo.setInstanceTypeId("ecs.g6.large");
        vo.setSystemDiskCategory("cloud_efficiency");
        vo.setSystemDiskSize(40);
        vo.setIoOptimized(1);
        vo.setInternetMaxBandwidthOut(5);
        vo.setAmount(1);
        vo.setPeriod(months);
        vo.setDataDisk(new ArrayList<>(Arrays.asList(disks)));
        return vo;
    }

    @Test
    void priceWithDisksMergedByCategoryPlainAndTyped() {
        PriceApi api = new PriceApi(config);
        // 300 the type, 14 the system disk, 300 + 14 the data disks, 115 the bandwidth
        PriceInfo info = api.getPrice(buy(2, disk("cloud_ssd", 100), disk("cloud_efficiency", 40), disk("cloud_ssd", 200)));
        // 300 + 14 + 300 + 14 + 115 = 743 a month, and over 2 months that makes 1486.
        assertEquals(1486f, info.getPrice().getTradePrice());
        Map<String, String> sent = config.request.getQueryParameters();
        // The two cloud_ssd disks of 100 and 200 GiB are merged into one entry of 300, which lands
        // at index 1 or 2 depending on order, so there is no DataDisk.3.
        assertEquals("300", "cloud_ssd".equals(sent.get("DataDisk.1.Category")) ? sent.get("DataDisk.1.Size") : sent.get("DataDisk.2.Size"));
        assertNull(sent.get("DataDisk.3.Category"));
        // IoOptimized 1 is sent as "optimized".
        assertEquals("optimized", sent.get("IoOptimized"));

        PriceVo typed = api.getPrice(buy(1), PriceVo.class, null);
        // One month with no data disks: 300 + 14 + 115 = 429.
        assertEquals(429f, typed.price.getOriginalPrice());
        // Four data disks of four different categories make getPrice throw.
        assertThrows(RuntimeException.class, () -> api.getPrice(buy(1, disk("a", 1), disk("b", 1), disk("c", 1), disk("d", 1))));
    }

    @Test
    void twelveMonthsOrMorePricedInYears() {
        PriceApi api = new PriceApi(config);
        DescribePriceResponse.PriceInfo.Price price = api.getPrice(buy(18)).getPrice();
        // 18 months go out as PriceUnit Year with Period 1, which matches 18 / 12 in integer
        // arithmetic.
        assertEquals("Year", config.request.getQueryParameters().get("PriceUnit"));
        assertEquals("1", config.request.getQueryParameters().get("Period"));
        assertEquals(429f * 12, price.getOriginalPrice());
        // The yearly price is 12 × 429 = 5148 before discount and 5148 × 0.85 ≈ 4375.8 after it.
        assertEquals(429f * 12 * 0.85f, price.getTradePrice(), 0.01);
        // Below twelve months the unit stays Month, so 11 months cost 11 × 429 = 4719.
        assertEquals(429f * 11, api.getPrice(buy(11)).getPrice().getOriginalPrice());
        assertEquals("Month", config.request.getQueryParameters().get("PriceUnit"));
    }
}
