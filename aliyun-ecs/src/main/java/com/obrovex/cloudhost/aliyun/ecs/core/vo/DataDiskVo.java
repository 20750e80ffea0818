/*
 * Lombok-generated data holder for one disk's category, size and ID.
 */
package com.obrovex.cloudhost.aliyun.ecs.core.vo;

import lombok.Data;

@Data
public class DataDiskVo {

    /** 云盘种类 */
    private String dataDiskCategory;
    /** 云盘大小 */
    private Integer dataDiskSize;
    /** 云盘id */
    private String diskId;

}
