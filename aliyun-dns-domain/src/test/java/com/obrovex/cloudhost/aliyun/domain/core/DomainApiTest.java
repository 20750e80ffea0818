/*
 * Drives the domain APIs against the in-process cloud: availability checks, registration from a
 * caller-built request, listing with name filters and paging, renewal, name-server changes and
 * task queries. The register helper returns a task number that the task queries then look up, and
 * find reads a domain back by name. Each test registers its own names because StandInConfig.CLOUD
 * is static and shared by every test instance.
 */
package com.obrovex.cloudhost.aliyun.domain.core;

import com.aliyuncs.domain.model.v20180129.QueryDomainListResponse;
import com.aliyuncs.domain.model.v20180129.QueryTaskDetailListResponse.TaskDetail;
import com.aliyuncs.domain.model.v20180129.QueryTaskListResponse.TaskInfo;
import com.aliyuncs.domain.model.v20180129.SaveSingleTaskForCreatingOrderActivateRequest;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.domain.utils.DomainUtils;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DomainApiTest {

    /**
     * The field is called name, not domainName, so the typed list call passes a mapping from
     * domainName to name.
     */
    public static class DomainVo {
        public String name;
    }

    private final StandInConfig config = new StandInConfig();

    /**
     * Builds the activation request the way a caller would and returns the task number of the
     * registration.
     */
    private String register(String domainName) {
        SaveSingleTaskForCreatingOrderActivateRequest request = new SaveSingleTaskForCreatingOrderActivateRequest();
        request.setDomainName(domainName);
        request.setSubscriptionDuration(1);
        return new SaveSingleTaskForCreatingOrderActivateApi(config, request).domainReg().getTaskNo();
    }

    private QueryDomainListResponse.Domain find(String domainName) {
        return new QueryDomainListApi(config, domainName).queryDomainList().get(0);
    }

    @Test
    void checkDomain() {
        CheckDomainApi api = new CheckDomainApi(config);
        // Avail is "1" for a free name and "0" once that name has been registered.
        assertEquals("1", api.checkDomain("check-free.com").getAvail());
        register("check-taken.com");
        assertEquals("0", api.checkDomain("check-taken.com").getAvail());
    }

    @Test
    void listWithNameFilterAndPaging() {
        register("filter-a.com");
        register("filter-b.com");
        assertEquals(1, new QueryDomainListApi(config, "filter-a.com").queryDomainList().size());
        // The filter "a.c" is too short to be sent, so the list comes back unfiltered and holds at
        // least both filter- domains.
        assertTrue(new QueryDomainListApi(config, "a.c").queryDomainList().size() >= 2, "short names are not sent");
        // With the paging arguments 1 and 1, only one of the two filter- domains is returned.
        assertEquals(1, new QueryDomainListApi(config, "filter-", 1, 1).queryDomainList().size());
        List<DomainVo> typed = new QueryDomainListApi(config, "filter-b.com").queryDomainList(DomainVo.class, Collections.singletonMap("domainName", "name"));
        assertEquals("filter-b.com", typed.get(0).name);
    }

    @Test
    void registerFromCallerBuiltRequest() {
        assertNotNull(register("register.com"));
        assertEquals("register.com", find("register.com").getDomainName());
        // A request with no domain name set fails, and domainReg returns null.
        assertNull(new SaveSingleTaskForCreatingOrderActivateApi(config, new SaveSingleTaskForCreatingOrderActivateRequest()).domainReg());
    }

    @Test
    void renew() {
        register("renew.com");
        long expiration = find("renew.com").getExpirationDateLong();
        assertNotNull(new SaveSingleTaskForCreatingOrderRenewApi(config, "renew.com", expiration, 2).domainRenew().getTaskNo());
        // Two years of 365 days is 63,072,000,000 ms; subtracting one day of 86,400,000 ms
        // requires the new expiration to be at least 729 days later.
        assertTrue(find("renew.com").getExpirationDateLong() > expiration + 2 * 365 * 86400000L - 86400000L);
        // The old expiration value no longer matches the renewed domain, so this renewal fails and
        // returns null.
        assertNull(new SaveSingleTaskForCreatingOrderRenewApi(config, "renew.com", expiration, 1).domainRenew());
    }

    @Test
    void moveToTwoNameServersWithAliyunDnsFlag() {
        register("dns.com");
        String taskNo = new SaveBatchTaskForModifyingDomainDnsApi(config, "dns.com", "dns1.hichina.com", "dns2.hichina.com").modDomainDns().getTaskNo();
        // Both servers are under hichina.com, so the request carries AliyunDns=true, and the
        // second server goes out as DomainNameServer.2.
        assertEquals("true", config.request.getQueryParameters().get("AliyunDns"));
        assertEquals("dns2.hichina.com", config.request.getQueryParameters().get("DomainNameServer.2"));
        assertEquals("CHG_DNS", new QueryTaskDetailListApi(config, taskNo).queryTaskDetailList().get(0).getTaskType());
        new SaveBatchTaskForModifyingDomainDnsApi(config, "dns.com", "ns1.alidns.com", "ns1.example.net").modDomainDns();
        // One server outside alidns.com and hichina.com turns the flag to false.
        assertEquals("false", config.request.getQueryParameters().get("AliyunDns"));
        // Changing the servers of a domain that was never registered fails and returns null.
        assertNull(new SaveBatchTaskForModifyingDomainDnsApi(config, "unregistered.com", "a.b.c", "d.e.f").modDomainDns());
    }

    @Test
    void aliyunDnsHosts() {
        assertTrue(DomainUtils.isAliyunDNS("ns2.alidns.com"));
        // Trimmed, lower-cased and stripped of the trailing root dot, this becomes
        // dns9.hichina.com and matches.
        assertTrue(DomainUtils.isAliyunDNS("DNS9.HICHINA.COM."));
        // Matching requires the leading dot in .hichina.com, so nothichina.com does not match.
        assertFalse(DomainUtils.isAliyunDNS("ns1.nothichina.com"));
        assertFalse(DomainUtils.isAliyunDNS(null));
    }

    @Test
    void listTasksWithinCreationTimeBounds() {
        long before = System.currentTimeMillis();
        String taskNo = register("tasks.com");
        long after = System.currentTimeMillis();
        // The window from before to after brackets the registration, so its task must appear; 100
        // and 1 are the paging arguments.
        List<TaskInfo> inside = new QueryTaskListApi(config, before, after, 100, 1).queryTaskList();
        assertTrue(inside.stream().anyMatch(task -> taskNo.equals(task.getTaskNo())));
        // A window that starts after the registration finds no tasks, and one that ends before it
        // excludes the task.
        assertTrue(new QueryTaskListApi(config, after + 1, after + 60000, 100, 1).queryTaskList().isEmpty());
        assertTrue(new QueryTaskListApi(config, 1L, before - 1, 100, 1).queryTaskList().stream().noneMatch(task -> taskNo.equals(task.getTaskNo())));
        assertNotNull(new QueryTaskListApi(config).queryTaskList());
        // The no-argument constructor sends no BeginCreateTime bound.
        assertNull(config.request.getQueryParameters().get("BeginCreateTime"));
    }

    @Test
    void listOneTasksDetails() {
        String taskNo = register("detail.com");
        List<TaskDetail> details = new QueryTaskDetailListApi(config, 10, 1, taskNo).queryTaskDetailList();
        assertEquals("detail.com", details.get(0).getDomainName());
        assertEquals("ORDER_ACTIVATE", details.get(0).getTaskType());
        // An unknown task number fails, and the query returns null.
        assertNull(new QueryTaskDetailListApi(config, "T-unknown").queryTaskDetailList());
    }
}
