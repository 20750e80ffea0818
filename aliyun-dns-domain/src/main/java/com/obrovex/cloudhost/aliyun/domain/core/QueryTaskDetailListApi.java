/*
 * Lists the per-item details of one task, identified by its task number, one page at a time. The
 * constructors store the task number and paging, and queryTaskDetailList() copies them with the
 * fixed "zh" language into a new request, sends it via the inherited request method and returns
 * the response's Data list. The generic overloads feed that list to ClassUtils.copyV2 or, with an
 * attribute map, to ClassUtils.copyByMap.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.QueryTaskDetailListRequest;
import com.aliyuncs.domain.model.v20180129.QueryTaskDetailListResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.domain.constant.ConstantParam;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class QueryTaskDetailListApi extends AliyunCoreBase {
    private Integer   pageSize      = ConstantParam.PAGE_SIZE;
    private Integer   pageNum       = ConstantParam.PAGE_NUMBER;

    private String    lang          = "zh";
    private String    taskNo        = "";

    public QueryTaskDetailListApi(AliyunConfigService configService, Integer pageSize, Integer pageNum, String taskNo) {
        super(configService);
        this.taskNo = taskNo;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Keeps the ConstantParam defaults for page size and number, and sets only the task number.
     */
    public QueryTaskDetailListApi(AliyunConfigService configService, String taskNo) {
        super(configService);
        this.taskNo = taskNo;
    }

    public List<QueryTaskDetailListResponse.TaskDetail> queryTaskDetailList() {
        QueryTaskDetailListRequest queryTaskDetailListRequest = new QueryTaskDetailListRequest();
        queryTaskDetailListRequest.setLang(this.lang);
        // The task number is sent as given, with no length or null check, so the caller decides
        // which task is queried.
        queryTaskDetailListRequest.setTaskNo(this.taskNo);
        queryTaskDetailListRequest.setPageNum(this.pageNum);
        queryTaskDetailListRequest.setPageSize(this.pageSize);

        QueryTaskDetailListResponse response = request(queryTaskDetailListRequest);
        if(response == null) {
            return null;
        }

        return response.getData();
    }

    /**
     * Declared to return Object although it delegates to the List-returning overload with a null
     * attribute map, so the result is a List of targetClass or null.
     */
    public <T> Object queryTaskDetailList(Class<T> targetClass) {
        return queryTaskDetailList(targetClass, null);
    }

    public <T> List<T> queryTaskDetailList(Class<T> targetClass, Map<String, String> attributeMap) {
        List<QueryTaskDetailListResponse.TaskDetail> detailList = queryTaskDetailList();
        if (null == detailList) {
            return null;
        }

        return (null == attributeMap) ? ClassUtils.copyV2(detailList, targetClass)
                : ClassUtils.copyByMap(detailList, targetClass, attributeMap);
    }
}
