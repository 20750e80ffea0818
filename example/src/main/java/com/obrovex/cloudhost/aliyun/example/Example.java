/*
 * Runs a small demo against one endpoint: it adds two DNS records, lists the domain's records,
 * then lists regions converted into its own Region type. The class is also the config service
 * handed to every API object. It supplies a fixed key pair through getConfig and receives each
 * call's request, response and exception through logger. When a call returns null, the demo prints
 * that API object's getMessage and moves on to the next step instead of stopping.
 */
package com.obrovex.cloudhost.aliyun.example;

import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.alidns.model.v20150109.AddDomainRecordResponse;
import com.aliyuncs.alidns.model.v20150109.DescribeDomainRecordsResponse;
import com.aliyuncs.profile.DefaultProfile;
import com.obrovex.cloudhost.aliyun.dns.core.AddDomainRecordApi;
import com.obrovex.cloudhost.aliyun.dns.core.DescribeDomainRecordsApi;
import com.obrovex.cloudhost.aliyun.ecs.core.DescribeRegionsApi;
import com.obrovex.cloudhost.aliyun.ecs.map.cloud.CloudRegionMap;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.vo.InitVo;
import lombok.Data;

import java.util.List;

/**
 * 示例：调用方自己的配置服务，添加两条解析记录，列出记录和地域
 * 参数：接入点（比如 127.0.0.1:8090） 域名（默认 example.com）
 */
public class Example implements AliyunConfigService {

    /**
     * 调用方自己的地域实体
     */
    @Data
    public static class Region {
        private String regionId;
        private String regionName;
        private String nodeId;
    }

    @Override
    public InitVo getConfig() {
        InitVo initVo = new InitVo();
        initVo.setAccessKeyID("example-key-id");
        initVo.setAccessKeySecret("example-key-secret");
        return initVo;
    }

    @Override
    public void logger(AcsRequest request, AcsResponse response, Exception e) {
        // A null exception marks success; on failure only the exception message is printed, never
        // the response.
        System.out.println("[log] " + request.getSysActionName() + (null == e ? " ok" : " failed: " + e.getMessage()));
    }

    public static void main(String[] args) throws Exception {
        String endpoint = args.length > 0 ? args[0] : "127.0.0.1:8090";
        String domainName = args.length > 1 ? args[1] : "example.com";
        for (String product : new String[]{"Ecs", "Alidns", "Domain"}) {
            // Every product used below is mapped to the same endpoint under the cn-hangzhou region
            // id.
            DefaultProfile.addEndpoint("cn-hangzhou", product, endpoint);
        }
        Example config = new Example();

        AddDomainRecordApi addApi = new AddDomainRecordApi(config);
        // Each row holds a host record, a type and a value; the CNAME value is built from the
        // domain, for example mx.example.com by default.
        String[][] records = {{"www", "A", "192.0.2.10"}, {"mail", "CNAME", "mx." + domainName}};
        for (String[] record : records) {
            // Both records are sent with TTL 600, priority 1 and line default.
            AddDomainRecordResponse added = addApi.addDomainRecord(domainName, record[0], record[1], record[2], 600, 1, "default");
            System.out.println(null == added ? "add " + record[0] + " failed: " + addApi.getMessage()
                    : "added " + record[0] + "." + domainName + " " + record[1] + " " + record[2] + ", record id " + added.getRecordId());
        }

        DescribeDomainRecordsApi listApi = new DescribeDomainRecordsApi(config);
        DescribeDomainRecordsResponse listed = listApi.queryDomainRecords(domainName);
        if (null == listed) {
            System.out.println("list records failed: " + listApi.getMessage());
        } else {
            // TotalCount comes from the response, while the loop prints only the records this one
            // call returned.
            System.out.println(listed.getTotalCount() + " records of " + domainName + ":");
            for (DescribeDomainRecordsResponse.Record record : listed.getDomainRecords()) {
                System.out.println("  " + record.getRecordId() + " " + record.getRR() + " " + record.getType() + " " + record.getValue() + " " + record.getStatus());
            }
        }

        DescribeRegionsApi regionsApi = new DescribeRegionsApi(config);
        List<Region> regions = regionsApi.getRegions(Region.class, new CloudRegionMap());
        if (null == regions) {
            System.out.println("list regions failed: " + regionsApi.getMessage());
        } else {
            System.out.println(regions.size() + " regions:");
            for (Region region : regions) {
                System.out.println("  " + region);
            }
        }
    }
}
