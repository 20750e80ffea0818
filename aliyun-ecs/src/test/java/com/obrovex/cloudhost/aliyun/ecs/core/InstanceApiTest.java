/*
 * Exercises the instance lifecycle APIs: launching through RunInstancesApi, describing, power
 * operations, password, bandwidth and type changes, renewal and its price, and system disk
 * replacement. registerVo and runInstance are package-level helpers that DiskSnapshotApiTest also
 * uses. describe reads a single instance back by id to check what the cloud stored.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeInstancesResponse.Instance;
import com.aliyuncs.ecs.model.v20140526.DescribeRenewalPriceResponse.PriceInfo;
import com.aliyuncs.ecs.model.v20140526.RunInstancesRequest;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.BuyPriceVo;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.RegisterVo;
import com.obrovex.cloudhost.aliyun.ecs.enums.ResourceTypeEnum;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class InstanceApiTest {

    private final StandInConfig config = new StandInConfig();

    /**
     * An ecs.g6.large with a 40 GiB system disk, a 100 GiB SSD data disk and 5 Mbit/s.
     */
    static RegisterVo registerVo(StandInConfig config) {
        RegisterVo vo = new RegisterVo();
        vo.setRegionId("cn-hangzhou");
        vo.setZoneId("cn-hangzhou-h");
        vo.setImageId("centos_7_9_x64_20G_alibase_20230815.vhd");
        vo.setInstanceType("ecs.g6.large");
        vo.setPeriod(1);
        vo.setSystemDiskCategory("cloud_efficiency");
        vo.setSystemDiskSize(40);
        RunInstancesRequest.DataDisk dataDisk = new RunInstancesRequest.DataDisk();
        dataDisk.setCategory("cloud_ssd");
        dataDisk.setSize(100);
        vo.getDataDisk().add(dataDisk);
        vo.setInternetMaxBandwidthOut(5);
        vo.setPassword("Passw0rd!");
        vo.setAmount(1);
        // Every call creates a new security group in cn-hangzhou, so each RegisterVo is complete.
        vo.setSecurityGroupId(new CreateSecurityGroupApi(config).createSecurityGroup("cn-hangzhou", "test"));
        return vo;
    }

    static String runInstance(StandInConfig config) {
        return new RunInstancesApi(config).runInstances(registerVo(config)).get(0);
    }

    private Instance describe(String instanceId) {
        return new DescribeInstancesApi(config).queryInstatncesOnce("cn-hangzhou", Collections.singletonList(instanceId)).get(0);
    }

    @Test
    void runWithIoFlagPasswordAndVSwitch() {
        RegisterVo vo = registerVo(config);
        vo.setAmount(2);
        List<String> ids = new RunInstancesApi(config).runInstances(vo);
        assertEquals(2, ids.size());
        // IoOptimized is left unset and goes out as "none", and the instance reports it as not
        // optimized.
        assertEquals("none", config.request.getQueryParameters().get("IoOptimized"));
        assertEquals("Passw0rd!", config.request.getQueryParameters().get("Password"));
        // No VSwitchId parameter is sent while the VSwitch is unset.
        assertFalse(config.request.getQueryParameters().containsKey("VSwitchId"));
        assertFalse(describe(ids.get(1)).getIoOptimized());

        // IoOptimized 1 yields an optimized instance, and the empty password is left out of the
        // request.
        vo.setIoOptimized(1);
        vo.setPassword("");
        // No system disk size: none is sent, and the cloud picks its default.
        vo.setSystemDiskSize(null);
        vo.setVSwitchId(new CreateVSwitchApi(config).createVSwitch("cn-hangzhou", "cn-hangzhou-h", "vpc-hz0001", "172.16.9.0/24", "run"));
        Instance instance = describe(new RunInstancesApi(config).runInstances(vo).get(0));
        assertFalse(config.request.getQueryParameters().containsKey("Password"));
        assertTrue(instance.getIoOptimized());
        assertEquals(vo.getVSwitchId(), instance.getVpcAttributes().getVSwitchId());

        vo.setImageId("no-such-image");
        // An unknown image makes the launch fail, and runInstances returns null.
        assertNull(new RunInstancesApi(config).runInstances(vo));
    }

    @Test
    void describeById() {
        String id = runInstance(config);
        Instance instance = describe(id);
        assertEquals("ecs.g6.large", instance.getInstanceType());
        assertEquals("Running", instance.getStatus());
        assertEquals(5, instance.getInternetMaxBandwidthOut());
    }

    @Test
    void startStopReboot() {
        PowerOperationApi api = new PowerOperationApi(config);
        String id = runInstance(config);
        // Starting an instance that is already running fails and sets the result to -1.
        assertFalse(api.start(id));
        assertEquals(-1, api.getResult());
        assertTrue(api.stop(id));
        assertEquals("Stopped", describe(id).getStatus());
        // Rebooting a stopped instance fails; after start, reboot succeeds and the instance is
        // Running again.
        assertFalse(api.reboot(id));
        assertTrue(api.start(id));
        assertTrue(api.reboot(id));
        assertEquals("Running", describe(id).getStatus());
    }

    @Test
    void changePassword() {
        ModifyInstanceAttributeApi api = new ModifyInstanceAttributeApi(config);
        assertTrue(api.modifyPass(runInstance(config), "N3w-Passw0rd"));
        // The new password goes out as the Password query parameter.
        assertEquals("N3w-Passw0rd", config.request.getQueryParameters().get("Password"));
        assertFalse(api.modifyPass("i-unknown", "N3w-Passw0rd"));
    }

    @Test
    void changeBandwidth() {
        String id = runInstance(config);
        assertTrue(new ModifyInstanceNetworkSpecApi(config).upgrade(id, 20));
        assertEquals(20, describe(id).getInternetMaxBandwidthOut());
    }

    @Test
    void changeInstanceType() {
        ModifyPrepayInstanceSpecApi api = new ModifyPrepayInstanceSpecApi(config);
        String id = runInstance(config);
        assertTrue(api.upgradeInstanceType(id, "ecs.g6.xlarge"));
        // ecs.g6.xlarge has 4 CPUs, so the describe call shows that the type change took effect.
        assertEquals(4, describe(id).getCpu());
        assertFalse(api.upgradeInstanceType(id, "ecs.unknown"));
    }

    @Test
    void renew() {
        String id = runInstance(config);
        String before = describe(id).getExpiredTime();
        assertTrue(new RenewInstanceApi(config).renew(id, 3));
        // ExpiredTime is compared as a String, so this check relies on the cloud's timestamp
        // format sorting as text.
        assertTrue(describe(id).getExpiredTime().compareTo(before) > 0);
    }

    @Test
    void renewalPrice() {
        RenewPriceApi api = new RenewPriceApi(config);
        BuyPriceVo vo = new BuyPriceVo();
        vo.setInstanceId(runInstance(config));
        // Only the instance id and period are set; the price comes from the instance's own
        // configuration.
        vo.setPeriod(2);
        // 300 the type, 14 the system disk, 100 the data disk, 115 the bandwidth, for 2 months
        PriceInfo all = api.getAllPrice(vo);
        // 300 + 14 + 100 + 115 = 529 a month, so 2 months make 1058.
        assertEquals(1058f, all.getPrice().getTradePrice());
        assertEquals(529f, api.getPrice(1, "Month", ResourceTypeEnum.INSTANCE, vo.getInstanceId()).getPrice().getOriginalPrice());
        vo.setInstanceId("i-unknown");
        // An unknown instance id makes getAllPrice return null.
        assertNull(api.getAllPrice(vo));
    }

    @Test
    void replaceSystemDisk() {
        String id = runInstance(config);
        assertTrue(new ReplaceSystemDiskApi(config).replace(id, "ubuntu_22_04_x64_20G_alibase_20230907.vhd", 60, "Passw0rd!"));
        assertEquals("ubuntu_22_04_x64_20G_alibase_20230907.vhd", describe(id).getImageId());
        // Index 0 is the system disk, which now has the requested 60 GiB.
        assertEquals(60, new DescribeDisksApi(config).queryByInstance("cn-hangzhou", id).get(0).getSize());
        // An unknown image makes the replacement fail, and the null password here is accepted as
        // an argument.
        assertFalse(new ReplaceSystemDiskApi(config).replace(id, "no-such-image", 60, null));
    }
}
