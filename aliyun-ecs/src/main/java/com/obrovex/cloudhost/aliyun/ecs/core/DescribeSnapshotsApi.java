/*
 * Fetches one page of the snapshots belonging to one instance in a region, then wraps the
 * response's page number, total count and snapshot list into a PageData.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeSnapshotsRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeSnapshotsResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.PageData;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

/**
 * 描述快照
 */
public class DescribeSnapshotsApi extends AliyunCoreBase {

    public DescribeSnapshotsApi(AliyunConfigService configService) {
        super(configService);
    }

    /**
     * 根据实例ID 获取快照的列表
     *
     * @param regionId       区域ID 比如cn-hangzhou
     * @param instanceId     实例ID
     * @param page           列表页码
     * @param size           每页显示数量
     * @return
     */
    public PageData getPageList(String regionId, String instanceId, Integer page, Integer size){

        DescribeSnapshotsRequest request = new DescribeSnapshotsRequest();
        request.setSysRegionId(regionId);
        request.setInstanceId(instanceId);
        // Page number and size are passed through as given, with no null check or defaults.
        request.setPageNumber(page);
        request.setPageSize(size);

        DescribeSnapshotsResponse response = request(request);
        if (null == response){
            return null;
        }

        // The page number and total come from the response, not from the arguments; a null
        // response returns null instead of an empty page.
        PageData pageData = new PageData();
        pageData.setPage(response.getPageNumber());
        pageData.setTotal(response.getTotalCount());
        pageData.setItem(response.getSnapshots());

        return pageData;
    }
}
