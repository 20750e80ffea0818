package com.obrovex.cloudhost.aliyun.ecs.core.vo;

import lombok.Data;

import java.util.List;

/**
 * 分页数据
 */
@Data
public class PageData {

    /** 页码 */
    private Integer page;
    /** 总条数 */
    private Integer total;
    /** 当前页的数据 */
    private List<?> item;
}
