/*
 * Checks that one AliyunCoreBase keeps the latest call's status and message and passes request,
 * response and exception to the config's logger. A failing call comes first and a succeeding call
 * second, so the second call must overwrite every trace of the failure.
 */
package com.obrovex.cloudhost.aliyun.core;

import com.aliyuncs.ecs.model.v20140526.DescribeRegionsRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeRegionsResponse;
import com.aliyuncs.ecs.model.v20140526.DescribeZonesRequest;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.enums.ApiStatusEnum;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AliyunCoreBaseTest {

    @Test
    void requestKeepsStatusMessageAndLog() {
        StandInConfig config = new StandInConfig();
        AliyunCoreBase base = new AliyunCoreBase(config);

        DescribeZonesRequest bad = new DescribeZonesRequest();
        // StandInConfig points cn-nowhere at the local cloud, which answers with an error naming
        // the region.
        bad.setSysRegionId("cn-nowhere");
        assertNull(base.request(bad));
        assertEquals(ApiStatusEnum.FAIL.getStatus(), base.getResult());
        assertTrue(base.getMessage().contains("cn-nowhere"), base.getMessage());
        assertSame(bad, config.request);
        assertNotNull(config.exception);
        assertNull(config.response);

        DescribeRegionsResponse regions = base.request(new DescribeRegionsRequest());
        assertEquals(2, regions.getRegions().size());
        assertEquals(ApiStatusEnum.SUCCESS.getStatus(), base.getResult());
        assertSame(regions, config.response);
        assertNull(config.exception);
    }
}
