/*
 * Creates security groups and vSwitches through the API classes and reads them back with the
 * matching Describe calls, sharing one config object per test instance. Each test pairs a found
 * case with a failure or empty case: an unknown region or VPC makes a create call return null
 * instead of throwing, and a VPC from another region filters to an empty list.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeSecurityGroupsResponse.SecurityGroup;
import com.aliyuncs.ecs.model.v20140526.DescribeVSwitchesResponse.VSwitch;
import com.aliyuncs.ecs.model.v20140526.DescribeVpcsResponse.Vpc;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class NetworkApiTest {

    /**
     * Receives the typed results: securityGroupId is filled from the response field of the same
     * name without any map, while name is filled through the map that renames securityGroupName.
     */
    public static class GroupVo {
        public String securityGroupId;
        public String name;
    }

    private final StandInConfig config = new StandInConfig();

    @Test
    void createSecurityGroup() {
        String id = new CreateSecurityGroupApi(config).createSecurityGroup("cn-shanghai", "web");
        assertEquals("web", new DescribeSecurityGroupsApi(config).getSecurityGroups("cn-shanghai", id).get(0).getSecurityGroupName());
        assertNull(new CreateSecurityGroupApi(config).createSecurityGroup("cn-nowhere", "web"));
    }

    @Test
    void listSecurityGroupsAllOrByIdsPlainAndTyped() {
        CreateSecurityGroupApi create = new CreateSecurityGroupApi(config);
        List<String> ids = Arrays.asList(create.createSecurityGroup("cn-shanghai", "a"), create.createSecurityGroup("cn-shanghai", "b"));
        create.createSecurityGroup("cn-shanghai", "c");
        DescribeSecurityGroupsApi api = new DescribeSecurityGroupsApi(config);
        // An empty id list lists the whole region, so the three groups just made must be among the
        // results; the check is "at least three" because other groups in the region are listed
        // too.
        assertTrue(api.getSecurityGroups("cn-shanghai", new ArrayList<>()).size() >= 3);
        List<SecurityGroup> byIds = api.getSecurityGroups("cn-shanghai", ids);
        assertEquals(2, byIds.size());
        // The second typed result is b, so the results follow the order of the ids, which here is
        // also the order of creation.
        List<GroupVo> typed = api.getSecurityGroups("cn-shanghai", ids, GroupVo.class, Collections.singletonMap("securityGroupName", "name"));
        assertEquals("b", typed.get(1).name);
        assertEquals(ids.get(0), api.getSecurityGroups("cn-shanghai", ids, GroupVo.class).get(0).securityGroupId);
    }

    @Test
    void createVSwitch() {
        CreateVSwitchApi api = new CreateVSwitchApi(config);
        String id = api.createVSwitch("cn-shanghai", "cn-shanghai-e", "vpc-sh0001", "192.168.1.0/24", "created");
        assertTrue(id.startsWith("vsw-"));
        assertNull(api.createVSwitch("cn-shanghai", "cn-shanghai-e", "vpc-unknown", "192.168.2.0/24", "lost"));
    }

    @Test
    void listVSwitchesAllOrInOneVpc() {
        String id = new CreateVSwitchApi(config).createVSwitch("cn-hangzhou", "cn-hangzhou-i", "vpc-hz0001", "172.16.2.0/24", "listed");
        DescribeVSwitchesApi api = new DescribeVSwitchesApi(config);
        // A null VPC id lists every vSwitch in the region, so the new one must appear.
        assertTrue(api.queryVSwitch("cn-hangzhou", null).stream().anyMatch(vSwitch -> id.equals(vSwitch.getVSwitchId())));
        List<VSwitch> inVpc = api.queryVSwitch("cn-hangzhou", "vpc-hz0001");
        assertTrue(inVpc.stream().allMatch(vSwitch -> "vpc-hz0001".equals(vSwitch.getVpcId())));
        // The VPC filter works inside the region, so a Hangzhou VPC id asked for in Shanghai finds
        // nothing.
        assertTrue(api.queryVSwitch("cn-shanghai", "vpc-hz0001").isEmpty());
    }

    @Test
    void listVpcsAllOrOne() {
        String id = new CreateVSwitchApi(config).createVSwitch("cn-hangzhou", "cn-hangzhou-h", "vpc-hz0001", "172.16.3.0/24", "in-vpc");
        DescribeVpcsApi api = new DescribeVpcsApi(config);
        assertEquals(1, api.queryVpc("cn-hangzhou", null).size());
        // config.request is read straight after queryVpc, so this checks that the call asked for
        // pages of 50.
        assertEquals("50", config.request.getQueryParameters().get("PageSize"));
        Vpc vpc = api.queryVpc("cn-hangzhou", "vpc-hz0001").get(0);
        assertTrue(vpc.getVSwitchIds().contains(id));
        assertTrue(api.queryVpc("cn-hangzhou", "vpc-sh0001").isEmpty());
    }
}
