package com.obrovex.cloudhost.aliyun.service;

import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.obrovex.cloudhost.aliyun.vo.InitVo;

/**
 * AliyunCoreBase calls logger after every request. The response is null whenever the exception is
 * set.
 */
public interface AliyunConfigService {

	/**
	 * 返回配置信息
	 */
	InitVo getConfig();

	/**
	 * 日志记录
	 * @param request
	 * @param response
	 * @param e 执行过程中的异常 正常执行为null
	 */
	void logger(AcsRequest request, AcsResponse response, Exception e);
}
