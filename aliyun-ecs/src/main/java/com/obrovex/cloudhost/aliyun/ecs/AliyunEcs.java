package com.obrovex.cloudhost.aliyun.ecs;

/**
 * 阿里云ecs管理
 */
public class AliyunEcs {
}
