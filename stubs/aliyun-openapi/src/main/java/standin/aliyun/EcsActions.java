/*
 * Implements the ECS actions over in-memory maps of instances, disks, snapshots, security groups,
 * vSwitches and VPCs, with regions, zones, images, types and prices taken from the Catalogue. The
 * constructor gives each catalogue region one default VPC, and CreateVSwitch appends each new
 * switch id to its VPC's list. Handlers look ids up through the catalogue or found, which throw
 * ApiException with the NotFound code named at the call. One sequence counter numbers instances,
 * disks, snapshots, groups, switches and order ids. Most list actions go through listed, which
 * filters by named parameters and pages the result. Prices are a monthly sum of type, disks and
 * bandwidth from the catalogue, scaled by priceInfo, rather than the real billing rules.
 */
package standin.aliyun;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;

import static standin.aliyun.StandInCloud.ApiException;
import static standin.aliyun.StandInCloud.Params;
import static standin.aliyun.StandInCloud.items;
import static standin.aliyun.StandInCloud.object;
import static standin.aliyun.StandInCloud.page;

/**
 * The stand-in cloud's Ecs actions: the catalogue, prices, and instances, disks, snapshots and
 * networks kept in memory. Not the real service.
 */
class EcsActions {

    private final Catalogue catalogue;
    private final Map<String, JSONObject> instances = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, JSONObject> disks = new LinkedHashMap<>();
    private final Map<String, JSONObject> snapshots = new LinkedHashMap<>();
    private final Map<String, JSONObject> securityGroups = new LinkedHashMap<>();
    private final Map<String, JSONObject> vSwitches = new LinkedHashMap<>();
    private final Map<String, JSONObject> vpcs = new LinkedHashMap<>();
    private long sequence = 1000;

    EcsActions(Catalogue catalogue) {
        this.catalogue = catalogue;
        for (JSONObject region : catalogue.list("regions")) {
            JSONObject vpc = (JSONObject) region.getJSONObject("vpc").clone();
            vpc.putAll(object("RegionId", region.getString("RegionId"), "Status", "Available", "IsDefault", true,
                    "VSwitchIds", items("VSwitchId", new ArrayList<>())));
            vpcs.put(vpc.getString("VpcId"), vpc);
        }
    }

    void register(Map<String, Function<Params, JSONObject>> actions) {
        actions.put("DescribeRegions", this::describeRegions);
        actions.put("DescribeZones", this::describeZones);
        actions.put("DescribeImages", this::describeImages);
        actions.put("DescribeInstanceTypeFamilies", this::describeInstanceTypeFamilies);
        actions.put("DescribeInstanceTypes", this::describeInstanceTypes);
        actions.put("DescribePrice", this::describePrice);
        actions.put("DescribeRenewalPrice", this::describeRenewalPrice);
        actions.put("RunInstances", this::runInstances);
        actions.put("DescribeInstances", this::describeInstances);
        actions.put("StartInstance", p -> power(p, "Stopped", "Running"));
        actions.put("StopInstance", p -> power(p, "Running", "Stopped"));
        actions.put("RebootInstance", p -> power(p, "Running", "Running"));
        actions.put("ModifyInstanceAttribute", this::modifyInstanceAttribute);
        actions.put("ModifyInstanceNetworkSpec", this::modifyInstanceNetworkSpec);
        actions.put("ModifyPrepayInstanceSpec", this::modifyPrepayInstanceSpec);
        actions.put("RenewInstance", this::renewInstance);
        actions.put("ReplaceSystemDisk", this::replaceSystemDisk);
        actions.put("DescribeDisks", p -> listed(p, disks.values(), "Disks", "Disk", 100, "InstanceId", "RegionId"));
        actions.put("AttachDisk", this::attachDisk);
        actions.put("DetachDisk", this::detachDisk);
        actions.put("ResizeDisk", this::resizeDisk);
        actions.put("CreateSnapshot", this::createSnapshot);
        actions.put("DescribeSnapshots", p -> listed(p, snapshots.values(), "Snapshots", "Snapshot", 100, "InstanceId", "RegionId"));
        actions.put("DeleteSnapshot", this::deleteSnapshot);
        actions.put("CreateSecurityGroup", this::createSecurityGroup);
        actions.put("DescribeSecurityGroups", this::describeSecurityGroups);
        actions.put("CreateVSwitch", this::createVSwitch);
        actions.put("DescribeVSwitches", p -> listed(p, inRegion(p, vSwitches.values()), "VSwitches", "VSwitch", 50, "VpcId"));
        actions.put("DescribeVpcs", p -> listed(p, inRegion(p, vpcs.values()), "Vpcs", "Vpc", 50, "VpcId"));
    }

    private JSONObject describeRegions(Params p) {
        List<JSONObject> regions = new ArrayList<>();
        for (JSONObject region : catalogue.list("regions")) {
            regions.add(object("RegionId", region.getString("RegionId"), "LocalName", region.getString("LocalName"),
                    "RegionEndpoint", region.getString("RegionEndpoint"), "Status", "available"));
        }
        return object("Regions", items("Region", regions));
    }

    private JSONObject describeZones(Params p) {
        List<JSONObject> zones = new ArrayList<>();
        for (Object item : catalogue.region(p.req("RegionId")).getJSONArray("zones")) {
            JSONObject zone = (JSONObject) item;
            zones.add(object("ZoneId", zone.getString("ZoneId"), "LocalName", zone.getString("LocalName"),
                    "AvailableInstanceTypes", items("InstanceTypes", zone.getJSONArray("instanceTypes")),
                    "AvailableResourceCreation", items("ResourceTypes", Arrays.asList("Instance", "Disk", "VSwitch"))));
        }
        return object("Zones", items("Zone", zones));
    }

    private JSONObject describeImages(Params p) {
        catalogue.region(p.req("RegionId"));
        List<JSONObject> images = new ArrayList<>();
        for (JSONObject image : catalogue.list("images")) {
            if (image.getString("Status").equals(p.get("Status", "Available"))) {
                images.add(image);
            }
        }
        return listed(p, images, "Images", "Image", 100, "ImageOwnerAlias");
    }

    private JSONObject describeInstanceTypeFamilies(Params p) {
        catalogue.region(p.req("RegionId"));
        List<JSONObject> families = new ArrayList<>();
        for (JSONObject family : catalogue.list("families")) {
            if (null == p.get("Generation") || family.getString("Generation").equals(p.get("Generation"))) {
                families.add(object("InstanceTypeFamilyId", family.getString("InstanceTypeFamilyId"), "Generation", family.getString("Generation")));
            }
        }
        return object("InstanceTypeFamilies", items("InstanceTypeFamily", families));
    }

    private JSONObject describeInstanceTypes(Params p) {
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject type : catalogue.list("instanceTypes")) {
            if (null == p.get("InstanceTypeFamily") || type.getString("InstanceTypeFamily").equals(p.get("InstanceTypeFamily"))) {
                JSONObject shown = (JSONObject) type.clone();
                shown.remove("price");
                types.add(shown);
            }
        }
        return object("InstanceTypes", items("InstanceType", types));
    }

    private JSONObject describePrice(Params p) {
        catalogue.region(p.req("RegionId"));
        double monthly = catalogue.instanceType(p.req("InstanceType")).getDoubleValue("price")
                + catalogue.diskPrice(p.get("SystemDisk.Category", "cloud_efficiency"), p.num("SystemDisk.Size", 40))
                + catalogue.bandwidthPrice(p.num("InternetMaxBandwidthOut", 0));
        for (int i = 1; i <= 4; i++) {
            if (null != p.get("DataDisk." + i + ".Category")) {
                monthly += catalogue.diskPrice(p.get("DataDisk." + i + ".Category"), p.num("DataDisk." + i + ".Size", 0));
            }
        }
        return priceInfo(monthly * p.num("Amount", 1), p);
    }

    private JSONObject describeRenewalPrice(Params p) {
        if (!"instance".equalsIgnoreCase(p.get("ResourceType", "instance"))) {
            throw new ApiException("InvalidResourceType.NotSupported", "Only instances can be priced for renewal.");
        }
        JSONObject instance = instance(p.req("ResourceId"));
        double monthly = catalogue.instanceType(instance.getString("InstanceType")).getDoubleValue("price")
                + catalogue.bandwidthPrice(instance.getLongValue("InternetMaxBandwidthOut"));
        for (JSONObject disk : disks.values()) {
            if (instance.getString("InstanceId").equals(disk.getString("InstanceId"))) {
                monthly += catalogue.diskPrice(disk.getString("Category"), disk.getLongValue("Size"));
            }
        }
        return priceInfo(monthly, p);
    }

    /**
     * The price of Period months, or of Period years with the catalogue's discount.
     */
    private JSONObject priceInfo(double monthly, Params p) {
        String unit = p.get("PriceUnit", "Month");
        if (!"Month".equals(unit) && !"Year".equals(unit)) {
            throw new ApiException("InvalidPriceUnit.ValueNotSupported", "The specified PriceUnit " + unit + " is not supported.");
        }
        boolean years = "Year".equals(unit);
        BigDecimal original = money(monthly * p.num("Period", 1) * (years ? 12 : 1));
        BigDecimal discount = years ? money(original.doubleValue() * catalogue.yearDiscount()) : money(0);
        JSONObject price = object("OriginalPrice", original, "DiscountPrice", discount, "TradePrice", original.subtract(discount), "Currency", "CNY");
        return object("PriceInfo", object("Price", price, "Rules", items("Rule", new ArrayList<>())));
    }

    private static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    private JSONObject runInstances(Params p) {
        String regionId = catalogue.region(p.req("RegionId")).getString("RegionId");
        String zoneId = catalogue.zone(regionId, p.req("ZoneId")).getString("ZoneId");
        JSONObject image = catalogue.image(p.req("ImageId"));
        JSONObject type = catalogue.instanceType(p.req("InstanceType"));
        JSONObject group = found(securityGroups, p.req("SecurityGroupId"), "InvalidSecurityGroupId.NotFound");
        JSONObject vSwitch = null == p.get("VSwitchId") ? null : found(vSwitches, p.get("VSwitchId"), "InvalidVSwitchId.NotFound");
        String systemCategory = p.get("SystemDisk.Category", "cloud_efficiency");
        catalogue.diskPrice(systemCategory, 0);
        for (int i = 1; null != p.get("DataDisk." + i + ".Size"); i++) {
            catalogue.diskPrice(p.get("DataDisk." + i + ".Category", "cloud_efficiency"), 0);
        }
        List<String> ids = new ArrayList<>();
        for (long n = p.num("Amount", 1); n > 0; n--) {
            String instanceId = "i-" + (++sequence);
            Calendar expiry = Calendar.getInstance();
            addPeriod(expiry, p.num("Period", 1), p.get("PeriodUnit", "Month"));
            // Instances are Running as soon as RunInstances returns, whereas real ECS instances
            // pass through Pending and Starting first.
            JSONObject instance = object("InstanceId", instanceId, "InstanceName", instanceId, "RegionId", regionId, "ZoneId", zoneId,
                    "Status", "Running", "IoOptimized", "optimized".equals(p.get("IoOptimized")),
                    "InternetMaxBandwidthOut", p.num("InternetMaxBandwidthOut", 0), "InternetChargeType", p.get("InternetChargeType", "PayByTraffic"),
                    "InstanceChargeType", p.get("InstanceChargeType", "PostPaid"), "CreationTime", time(new Date()), "ExpiredTime", time(expiry.getTime()),
                    "SecurityGroupIds", items("SecurityGroupId", Arrays.asList(group.getString("SecurityGroupId"))),
                    "VpcAttributes", object("VpcId", null == vSwitch ? group.getString("VpcId") : vSwitch.getString("VpcId"),
                            "VSwitchId", null == vSwitch ? "" : vSwitch.getString("VSwitchId")));
            instance.putAll(imageFields(image));
            instance.putAll(typeFields(type));
            instances.put(instanceId, instance);
            passwords.put(instanceId, p.get("Password"));
            addDisk(instanceId, regionId, zoneId, "system", systemCategory, p.num("SystemDisk.Size", 40)).put("ImageId", image.getString("ImageId"));
            for (int i = 1; null != p.get("DataDisk." + i + ".Size"); i++) {
                addDisk(instanceId, regionId, zoneId, "data", p.get("DataDisk." + i + ".Category", "cloud_efficiency"), p.num("DataDisk." + i + ".Size", 0));
            }
            ids.add(instanceId);
        }
        return object("InstanceIdSets", items("InstanceIdSet", ids));
    }

    private JSONObject addDisk(String instanceId, String regionId, String zoneId, String type, String category, long size) {
        String diskId = "d-" + (++sequence);
        JSONObject disk = object("DiskId", diskId, "DiskName", diskId, "RegionId", regionId, "ZoneId", zoneId, "Type", type,
                "Category", category, "Size", size, "CreationTime", time(new Date()), "DiskChargeType", "PrePaid", "Portable", "data".equals(type));
        disks.put(diskId, disk);
        attach(disk, instanceId);
        return disk;
    }

    private void attach(JSONObject disk, String instanceId) {
        int attached = 0;
        for (JSONObject other : disks.values()) {
            attached += instanceId.equals(other.getString("InstanceId")) ? 1 : 0;
        }
        disk.putAll(object("InstanceId", instanceId, "Status", "In_use", "Device", "/dev/xvd" + (char) ('a' + attached)));
    }

    private static void addPeriod(Calendar calendar, long period, String unit) {
        if ("Week".equals(unit)) {
            calendar.add(Calendar.DAY_OF_MONTH, (int) period * 7);
        } else {
            calendar.add(Calendar.MONTH, (int) period * ("Year".equals(unit) ? 12 : 1));
        }
    }

    private JSONObject describeInstances(Params p) {
        return listed(p, withIds(p.jsonList("InstanceIds"), instances), "Instances", "Instance", 100, "RegionId");
    }

    private JSONObject power(Params p, String from, String to) {
        JSONObject instance = instance(p.req("InstanceId"));
        if (!from.equals(instance.getString("Status"))) {
            throw new ApiException("IncorrectInstanceStatus", "The current status of the instance does not support this operation.");
        }
        instance.put("Status", to);
        return object();
    }

    private JSONObject modifyInstanceAttribute(Params p) {
        String instanceId = instance(p.req("InstanceId")).getString("InstanceId");
        if (null != p.get("Password")) {
            passwords.put(instanceId, p.get("Password"));
        }
        return object();
    }

    private JSONObject modifyInstanceNetworkSpec(Params p) {
        instance(p.req("InstanceId")).put("InternetMaxBandwidthOut", p.num("InternetMaxBandwidthOut", 0));
        return object();
    }

    private JSONObject modifyPrepayInstanceSpec(Params p) {
        JSONObject instance = instance(p.req("InstanceId"));
        JSONObject type = catalogue.instanceType(p.req("InstanceType"));
        instance.putAll(typeFields(type));
        return object("OrderId", String.valueOf(++sequence));
    }

    /**
     * An instance's fields that come from its type; memory in MiB.
     */
    private static JSONObject typeFields(JSONObject type) {
        return object("InstanceType", type.getString("InstanceTypeId"), "InstanceTypeFamily", type.getString("InstanceTypeFamily"),
                "Cpu", type.getIntValue("CpuCoreCount"), "Memory", (int) (type.getDoubleValue("MemorySize") * 1024));
    }

    /**
     * An instance's fields that come from its image.
     */
    private static JSONObject imageFields(JSONObject image) {
        return object("ImageId", image.getString("ImageId"), "OSName", image.getString("OSName"), "OSType", image.getString("OSType"));
    }

    private JSONObject renewInstance(Params p) {
        JSONObject instance = instance(p.req("InstanceId"));
        Calendar expiry = Calendar.getInstance();
        try {
            expiry.setTime(timeFormat().parse(instance.getString("ExpiredTime")));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        addPeriod(expiry, p.num("Period"), p.get("PeriodUnit", "Month"));
        instance.put("ExpiredTime", time(expiry.getTime()));
        return object("OrderId", String.valueOf(++sequence));
    }

    private JSONObject replaceSystemDisk(Params p) {
        JSONObject instance = instance(p.req("InstanceId"));
        JSONObject image = catalogue.image(p.req("ImageId"));
        JSONObject systemDisk = null;
        for (JSONObject disk : disks.values()) {
            if (instance.getString("InstanceId").equals(disk.getString("InstanceId")) && "system".equals(disk.getString("Type"))) {
                systemDisk = disk;
            }
        }
        if (null == systemDisk) {
            throw new ApiException("InvalidSystemDisk.NotFound", "The instance has no system disk.");
        }
        long size = p.num("SystemDisk.Size", systemDisk.getLongValue("Size"));
        if (size < systemDisk.getLongValue("Size")) {
            throw new ApiException("InvalidSystemDiskSize.ValueNotSupported", "The system disk cannot be smaller than now.");
        }
        instance.putAll(imageFields(image));
        systemDisk.putAll(object("ImageId", image.getString("ImageId"), "Size", size));
        if (null != p.get("Password")) {
            passwords.put(instance.getString("InstanceId"), p.get("Password"));
        }
        return object("DiskId", systemDisk.getString("DiskId"));
    }

    private JSONObject attachDisk(Params p) {
        JSONObject instance = instance(p.req("InstanceId"));
        JSONObject disk = found(disks, p.req("DiskId"), "InvalidDiskId.NotFound");
        if (!"Available".equals(disk.getString("Status"))) {
            throw new ApiException("IncorrectDiskStatus", "The disk " + disk.getString("DiskId") + " is in use.");
        }
        attach(disk, instance.getString("InstanceId"));
        return object();
    }

    private JSONObject detachDisk(Params p) {
        JSONObject instance = instance(p.req("InstanceId"));
        JSONObject disk = found(disks, p.req("DiskId"), "InvalidDiskId.NotFound");
        if (!instance.getString("InstanceId").equals(disk.getString("InstanceId"))) {
            throw new ApiException("IncorrectDiskStatus", "The disk is not attached to the instance.");
        }
        disk.putAll(object("Status", "Available", "InstanceId", "", "Device", ""));
        return object();
    }

    private JSONObject resizeDisk(Params p) {
        JSONObject disk = found(disks, p.req("DiskId"), "InvalidDiskId.NotFound");
        long newSize = p.num("NewSize");
        if (newSize < disk.getLongValue("Size")) {
            throw new ApiException("InvalidDiskSize.TooSmall", "The new size cannot be smaller than the disk's " + disk.getLongValue("Size") + " GiB.");
        }
        disk.put("Size", newSize);
        return object();
    }

    private JSONObject createSnapshot(Params p) {
        JSONObject disk = found(disks, p.req("DiskId"), "InvalidDiskId.NotFound");
        String snapshotId = "s-" + (++sequence);
        snapshots.put(snapshotId, object("SnapshotId", snapshotId, "SnapshotName", p.get("SnapshotName", snapshotId), "SourceDiskId", disk.getString("DiskId"),
                "SourceDiskSize", disk.getString("Size"), "SourceDiskType", disk.getString("Type"), "InstanceId", disk.getString("InstanceId"),
                "RegionId", disk.getString("RegionId"), "Status", "accomplished", "Progress", "100%", "CreationTime", time(new Date())));
        return object("SnapshotId", snapshotId);
    }

    private JSONObject deleteSnapshot(Params p) {
        snapshots.remove(found(snapshots, p.req("SnapshotId"), "InvalidSnapshotId.NotFound").getString("SnapshotId"));
        return object();
    }

    private JSONObject createSecurityGroup(Params p) {
        JSONObject region = catalogue.region(p.req("RegionId"));
        String vpcId = null == p.get("VpcId") ? region.getJSONObject("vpc").getString("VpcId") : found(vpcs, p.get("VpcId"), "InvalidVpcId.NotFound").getString("VpcId");
        String groupId = "sg-" + (++sequence);
        securityGroups.put(groupId, object("SecurityGroupId", groupId, "SecurityGroupName", p.get("SecurityGroupName", groupId),
                "RegionId", region.getString("RegionId"), "VpcId", vpcId, "SecurityGroupType", "normal", "CreationTime", time(new Date())));
        return object("SecurityGroupId", groupId);
    }

    private JSONObject describeSecurityGroups(Params p) {
        return listed(p, inRegion(p, withIds(p.jsonList("SecurityGroupIds"), securityGroups)), "SecurityGroups", "SecurityGroup", 50, "VpcId");
    }

    private JSONObject createVSwitch(Params p) {
        String regionId = catalogue.region(p.req("RegionId")).getString("RegionId");
        String zoneId = catalogue.zone(regionId, p.req("ZoneId")).getString("ZoneId");
        JSONObject vpc = found(vpcs, p.req("VpcId"), "InvalidVpcId.NotFound");
        if (!regionId.equals(vpc.getString("RegionId"))) {
            throw new ApiException("InvalidVpcId.NotFound", "The VPC " + vpc.getString("VpcId") + " is not in " + regionId + ".");
        }
        String vSwitchId = "vsw-" + (++sequence);
        vSwitches.put(vSwitchId, object("VSwitchId", vSwitchId, "VSwitchName", p.get("VSwitchName", vSwitchId), "VpcId", vpc.getString("VpcId"),
                "RegionId", regionId, "ZoneId", zoneId, "CidrBlock", p.req("CidrBlock"), "Status", "Available", "IsDefault", false, "CreationTime", time(new Date())));
        vpc.getJSONObject("VSwitchIds").getJSONArray("VSwitchId").add(vSwitchId);
        return object("VSwitchId", vSwitchId);
    }

    /**
     * The resources with the ids asked for, or all of them when no ids are sent.
     */
    private static List<JSONObject> withIds(List<String> ids, Map<String, JSONObject> all) {
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : all.entrySet()) {
            if (null == ids || ids.contains(entry.getKey())) {
                found.add(entry.getValue());
            }
        }
        return found;
    }

    /**
     * The resources of the region asked for, which must exist.
     */
    private List<JSONObject> inRegion(Params p, Iterable<JSONObject> all) {
        String regionId = catalogue.region(p.req("RegionId")).getString("RegionId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : all) {
            if (regionId.equals(item.getString("RegionId"))) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * One page of the items whose value of each filter equals the parameter of that name, where
     * one is sent.
     */
    private JSONObject listed(Params p, Iterable<JSONObject> all, String listName, String itemName, long maxPageSize, String... filters) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : all) {
            boolean matches = true;
            for (String filter : filters) {
                matches &= null == p.get(filter) || p.get(filter).equals(item.getString(filter));
            }
            if (matches) {
                found.add(item);
            }
        }
        long pageNumber = p.num("PageNumber", 1);
        long pageSize = Math.min(maxPageSize, p.num("PageSize", 10));
        return object("RegionId", p.get("RegionId"), "TotalCount", found.size(), "PageNumber", pageNumber, "PageSize", pageSize,
                listName, items(itemName, page(found, pageNumber, pageSize)));
    }

    private JSONObject instance(String instanceId) {
        return found(instances, instanceId, "InvalidInstanceId.NotFound");
    }

    private static JSONObject found(Map<String, JSONObject> map, String id, String code) {
        JSONObject item = map.get(id);
        if (null == item) {
            throw new ApiException(code, "The specified resource " + id + " does not exist.");
        }
        return item;
    }

    private static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String time(Date date) {
        return timeFormat().format(date);
    }
}
