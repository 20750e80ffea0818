package com.obrovex.cloudhost.aliyun;

import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.profile.DefaultProfile;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.vo.InitVo;
import standin.aliyun.StandInCloud;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A caller's config service for the tests: the stand-in cloud started once in-process, the SDK
 * pointed at it as a caller does, and the last logged request, response and exception kept.
 */
public class StandInConfig implements AliyunConfigService {

    public static final StandInCloud CLOUD = startCloud();

    public AcsRequest request;
    public AcsResponse response;
    public Exception exception;

    private static StandInCloud startCloud() {
        try {
            StandInCloud cloud = StandInCloud.start(0);
            // cn-nowhere too, so a request to an unknown region gets the stand-in's error and
            // never leaves this machine.
            for (String region : new String[]{"cn-hangzhou", "cn-shanghai", "cn-nowhere"}) {
                for (String product : new String[]{"Ecs", "Alidns", "Domain"}) {
                    DefaultProfile.addEndpoint(region, product, "127.0.0.1:" + cloud.getPort());
                }
            }
            return cloud;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public InitVo getConfig() {
        InitVo initVo = new InitVo();
        initVo.setAccessKeyID("test-key-id");
        initVo.setAccessKeySecret("test-key-secret");
        return initVo;
    }

    @Override
    public void logger(AcsRequest request, AcsResponse response, Exception e) {
        this.request = request;
        this.response = response;
        this.exception = e;
    }
}
