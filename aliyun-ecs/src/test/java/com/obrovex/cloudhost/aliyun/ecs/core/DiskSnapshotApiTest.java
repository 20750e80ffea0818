/*
 * Tests disk and snapshot operations on a single instance. JUnit builds a new test object for each
 * test, so every test launches a fresh instance through InstanceApiTest.runInstance, with a system
 * disk and one 100 GiB data disk. The disks helper reads that instance's disks again after each
 * change.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeDisksResponse.Disk;
import com.aliyuncs.ecs.model.v20140526.DescribeSnapshotsResponse.Snapshot;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.PageData;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DiskSnapshotApiTest {

    private final StandInConfig config = new StandInConfig();
    private final String instanceId = InstanceApiTest.runInstance(config);

    private List<Disk> disks() {
        return new DescribeDisksApi(config).queryByInstance("cn-hangzhou", instanceId);
    }

    @Test
    void instancesDisks() {
        List<Disk> disks = disks();
        assertEquals(2, disks.size());
        assertEquals("system", disks.get(0).getType());
        assertEquals(100, disks.get(1).getSize());
    }

    @Test
    void detachAndAttach() {
        // Index 1 is the data disk and index 0 the system disk, as instancesDisks asserts.
        String dataDisk = disks().get(1).getDiskId();
        // Attaching a disk that is still attached fails.
        assertFalse(new AttachDiskApi(config).attch(instanceId, dataDisk), "in use");
        assertTrue(new DetachDiskApi(config).detach(instanceId, dataDisk));
        assertEquals(1, disks().size());
        // Detaching an already detached disk fails.
        assertFalse(new DetachDiskApi(config).detach(instanceId, dataDisk));
        assertTrue(new AttachDiskApi(config).attch(instanceId, dataDisk));
        assertEquals(2, disks().size());
    }

    @Test
    void resize() {
        ResizeDiskApi api = new ResizeDiskApi(config);
        String dataDisk = disks().get(1).getDiskId();
        assertTrue(api.resize(dataDisk, 200));
        assertEquals(200, disks().get(1).getSize());
        // Growing to 200 GiB succeeds, but shrinking to 50 GiB fails.
        assertFalse(api.resize(dataDisk, 50));
    }

    @Test
    void createListAndDeleteSnapshots() {
        CreateSnapshotApi create = new CreateSnapshotApi(config);
        for (Disk disk : disks()) {
            assertTrue(create.create(disk.getDiskId()));
        }
        // One snapshot per disk plus another of the system disk makes 3 snapshots in total.
        assertTrue(create.create(disks().get(0).getDiskId()));
        assertFalse(create.create("d-unknown"));

        // The second page of size 2 over 3 snapshots holds only 1 item.
        PageData page = new DescribeSnapshotsApi(config).getPageList("cn-hangzhou", instanceId, 2, 2);
        assertEquals(2, page.getPage());
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getItem().size());

        DeleteSnapshotApi delete = new DeleteSnapshotApi(config);
        String snapshotId = ((Snapshot) page.getItem().get(0)).getSnapshotId();
        assertTrue(delete.delete(snapshotId));
        // Deleting the same snapshot twice fails the second time, which leaves 2 snapshots.
        assertFalse(delete.delete(snapshotId));
        assertEquals(2, new DescribeSnapshotsApi(config).getPageList("cn-hangzhou", instanceId, 1, 10).getTotal());
    }
}
