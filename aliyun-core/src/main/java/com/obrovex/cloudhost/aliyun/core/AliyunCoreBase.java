/*
 * Builds one Aliyun SDK client from the region and keys that the config service supplies, and
 * sends requests through it. The constructor reads the configuration once and creates the profile
 * and client. Each call to request clears and then sets shared fields for status, message and
 * response, and passes the request, response and any exception to the service's logger. Callers
 * read getResult, getMessage or getAcsResponse after request returns, and these reflect only the
 * most recent call.
 */
package com.obrovex.cloudhost.aliyun.core;

import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.obrovex.cloudhost.aliyun.enums.ApiStatusEnum;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.vo.InitVo;

public class AliyunCoreBase {
    private AliyunConfigService configService;
    private IClientProfile profile;
    private IAcsClient client;
    /**
     * Holds ApiStatusEnum codes: 0 after a successful call and -1 after a failed one; it stays
     * null until the first request.
     */
    private Integer result;
    private String message = "成功";
    private AcsResponse acsResponse;

    public AliyunCoreBase(AliyunConfigService configService) {
        this.configService = configService;
        // The configuration is read only here, so later changes in the service do not reach the
        // client; a null config makes the constructor throw NullPointerException.
        InitVo initVo = getConfigService().getConfig();
        this.profile = DefaultProfile.getProfile(initVo.getDefaultRegionId(), initVo.getAccessKeyID(), initVo.getAccessKeySecret());
        this.client = new DefaultAcsClient(getProfile());
    }

    public AliyunConfigService getConfigService() {
        return configService;
    }

    public IClientProfile getProfile() {
        return profile;
    }

    public IAcsClient getClient() {
        return client;
    }

    /**
     * Exceptions are not passed on: on failure this returns null and sets status -1. The cast to T
     * is unchecked, so a wrong T fails only where the caller assigns the result.
     */
    public <T> T request(AcsRequest acsRequest) {
        AcsResponse result = null;
        Exception error = null;
        try {
            // Status, message and response are reset before each call, so they reflect only the
            // latest request.
            this.setResult(ApiStatusEnum.SUCCESS.getStatus());
            this.setMessage("成功");
            this.setAcsResponse(null);
            result = this.getClient().getAcsResponse(acsRequest);
            this.setAcsResponse(result);
            return (T) result;
        } catch (Exception e) {
            this.setResult(ApiStatusEnum.FAIL.getStatus());
            // The exception's message may be null, which replaces the default text.
            this.setMessage(e.getMessage());
            error = e;
            return null;
        } finally {
            // Runs on both paths: success logs the response with a null error, and failure logs a
            // null response with the exception.
            this.configService.logger(acsRequest, result, error);
        }
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Integer getResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public AcsResponse getAcsResponse() {
        return acsResponse;
    }

    public void setAcsResponse(AcsResponse acsResponse) {
        this.acsResponse = acsResponse;
    }
}
