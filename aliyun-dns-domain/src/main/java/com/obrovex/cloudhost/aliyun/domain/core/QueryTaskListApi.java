/*
 * Lists domain tasks one page at a time, optionally bounded by creation time. Paging and the time
 * window default to ConstantParam values and can be overridden through the constructors.
 * queryTaskList() turns them into a new QueryTaskListRequest on each call, sends it with the
 * inherited request method and returns the Data list. The generic overloads convert that list
 * through ClassUtils.copyV2, or through ClassUtils.copyByMap when an attribute map is given.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.QueryTaskListRequest;
import com.aliyuncs.domain.model.v20180129.QueryTaskListResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.domain.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class QueryTaskListApi extends AliyunCoreBase {
    private Integer pageSize       = ConstantParam.PAGE_SIZE;
    private Integer pageNum        = ConstantParam.PAGE_NUMBER;
    /**
     * Both time bounds are unboxed in the comparisons in queryTaskList, so callers must not pass
     * null for them.
     */
    private Long    beginCreateTime= ConstantParam.BEGIN_CREATE_TIME;
    private Long    endCreateTime  = ConstantParam.END_CREATE_TIME;
    private String  lang           = "zh";

    public QueryTaskListApi(AliyunConfigService configService) {
        super(configService);
    }

    public QueryTaskListApi(AliyunConfigService configService, Integer pageSize,
                            Integer pageNum) {
        super(configService);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public QueryTaskListApi(AliyunConfigService configService, Long beginCreateTime,
                            Long endCreateTime, Integer pageSize, Integer pageNum) {
        super(configService);
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.beginCreateTime = beginCreateTime;
        this.endCreateTime = endCreateTime;
    }

    public List<QueryTaskListResponse.TaskInfo> queryTaskList() {
        QueryTaskListRequest queryTaskListRequest = new QueryTaskListRequest();
        queryTaskListRequest.setLang(lang);
        queryTaskListRequest.setPageSize(pageSize);
        queryTaskListRequest.setPageNum(pageNum);
        // A bound is sent only when it is positive, so 0 or a negative value leaves that side of
        // the window open. For example, begin 0 with end 5000 sets only EndCreateTime.
        if (beginCreateTime > 0L) {
            queryTaskListRequest.setBeginCreateTime(beginCreateTime);
        }
        if (endCreateTime > 0L) {
            queryTaskListRequest.setEndCreateTime(endCreateTime);
        }
        QueryTaskListResponse response = request(queryTaskListRequest);
        if (response == null) {
            return null;
        }
        return response.getData();
    }

    /**
     * Returns Object while delegating to the List-returning overload with a null map, so callers
     * get a List of targetClass or null.
     */
    public <T> Object queryTaskList(Class<T> targetClass) {
        return queryTaskList(targetClass , null);
    }

    public <T> List<T> queryTaskList(Class<T> targetClass, Map<String, String> attributeMap) {
        List<QueryTaskListResponse.TaskInfo> taskList = queryTaskList();
        if (null == taskList) {
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(taskList, targetClass)
                : ClassUtils.copyByMap(taskList, targetClass, attributeMap);
    }
}
