/*
 * Exercises the DNS record APIs against the in-process cloud that StandInConfig starts. Each
 * operation is called in its plain form, which returns the SDK response, and in its typed form,
 * which takes a caller class and whose result is cast back. Every test works on its own domain
 * name because StandInConfig.CLOUD is a single static cloud shared by every test instance, so
 * record counts and list positions are asserted per domain.
 */
package com.obrovex.cloudhost.aliyun.dns.core;

import com.aliyuncs.alidns.model.v20150109.DescribeDomainRecordsResponse;
import com.aliyuncs.alidns.model.v20150109.DescribeDomainRecordsResponse.Record;
import com.obrovex.cloudhost.aliyun.StandInConfig;
import com.obrovex.cloudhost.aliyun.dns.enums.DomainRecordStatusEnum;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DomainRecordApiTest {

    /**
     * Filled by field name from the response, so the names must stay recordId and status; public
     * fields are enough and no accessors are needed.
     */
    public static class RecordVo {
        public String recordId;
        public String status;
    }

    /**
     * Long fields named like the list response's totalCount, pageNumber and pageSize, so a typed
     * query can fill them by name.
     */
    public static class PageVo {
        public Long totalCount;
        public Long pageNumber;
        public Long pageSize;
    }

    private final StandInConfig config = new StandInConfig();

    /**
     * Seeds one A record under domain with host rr and returns its record id for the update,
     * status and delete tests.
     */
    private String add(String domain, String rr) {
        return new AddDomainRecordApi(config).addDomainRecord(domain, rr, "A", "10.0.0.1", 600, 1, "default").getRecordId();
    }

    private List<Record> records(String domain) {
        return new DescribeDomainRecordsApi(config).queryDomainRecords(domain).getDomainRecords();
    }

    @Test
    void addPlainAndTyped() {
        AddDomainRecordApi api = new AddDomainRecordApi(config);
        String plain = api.addDomainRecord("add.com", "www", "A", "10.0.0.1", 600, 1, "default").getRecordId();
        RecordVo typed = (RecordVo) api.addDomainRecord(RecordVo.class, "add.com", "mail", "MX", "mx.add.com", 600, 10, "default");
        assertEquals(2, records("add.com").size());
        assertNotEquals(plain, typed.recordId);
        // The typed record is the second one added and sits second in the listing, so the listing
        // keeps insertion order.
        assertEquals(typed.recordId, records("add.com").get(1).getRecordId());
    }

    @Test
    void updatePlainAndTyped() {
        UpdateDomainRecordApi api = new UpdateDomainRecordApi(config);
        String id = add("update.com", "www");
        assertEquals(id, api.updateDomainRecord(id, "web", "A", "10.0.0.2", 600, 1, "default").getRecordId());
        assertEquals("web", records("update.com").get(0).getRR());
        RecordVo typed = (RecordVo) api.updateDomainRecord(RecordVo.class, id, "web", "CNAME", "cdn.update.com", 600, 1, "default");
        assertEquals(id, typed.recordId);
        assertEquals("cdn.update.com", records("update.com").get(0).getValue());
    }

    @Test
    void setStatusPlainAndTyped() {
        SetDomainRecordStatusApi api = new SetDomainRecordStatusApi(config);
        String id = add("status.com", "www");
        assertEquals("Disable", api.setDomainRecordStatus(id, DomainRecordStatusEnum.Disable.getValue()).getStatus());
        // The set-status response echoes the value as sent, Disable, while the listing reports it
        // in upper case, DISABLE.
        assertEquals("DISABLE", records("status.com").get(0).getStatus());
        RecordVo typed = (RecordVo) api.setDomainRecordStatus(RecordVo.class, id, DomainRecordStatusEnum.Enable.getValue());
        assertEquals("Enable", typed.status);
        assertEquals("ENABLE", records("status.com").get(0).getStatus());
    }

    @Test
    void deletePlainAndTyped() {
        DeleteDomainRecordApi api = new DeleteDomainRecordApi(config);
        String first = add("delete.com", "www");
        String second = add("delete.com", "ftp");
        assertEquals(first, api.deleteDomainRecord(first).getRecordId());
        assertEquals(second, ((RecordVo) api.deleteDomainRecord(RecordVo.class, second)).recordId);
        assertTrue(records("delete.com").isEmpty());
    }

    @Test
    void listOnePageOrPagedWithClamp() {
        DescribeDomainRecordsApi api = new DescribeDomainRecordsApi(config);
        for (int i = 0; i < 3; i++) {
            add("list.com", "host" + i);
        }
        // The call without paging arguments asks for a page size of 500.
        assertEquals(500L, api.queryDomainRecords("list.com").getPageSize());
        PageVo fixed = (PageVo) api.queryDomainRecords(PageVo.class, "list.com");
        assertEquals(3L, fixed.totalCount);

        // With 2 and 2 over host0, host1 and host2, the second page holds only host2.
        DescribeDomainRecordsResponse second = api.queryDomainRecords("list.com", 2, 2);
        assertEquals("host2", second.getDomainRecords().get(0).getRR());
        // The out-of-range 0 and -5 come back as page 1 and size 100, and the total still counts
        // all 3 records.
        PageVo clamped = (PageVo) api.queryDomainRecords(PageVo.class, "list.com", 0, -5);
        assertEquals(1L, clamped.pageNumber);
        assertEquals(100L, clamped.pageSize);
        assertEquals(3L, clamped.totalCount);
    }

    @Test
    void failedRequestGivesNullFailAndTheCloudsMessage() {
        DeleteDomainRecordApi api = new DeleteDomainRecordApi(config);
        // A failed typed call returns null, sets the result to -1, keeps the cloud's error text
        // naming the id, and hands the exception to the logger.
        assertNull(api.deleteDomainRecord(RecordVo.class, "no-such-record"));
        assertEquals(-1, api.getResult());
        assertTrue(api.getMessage().contains("no-such-record"), api.getMessage());
        assertNotNull(config.exception);
    }
}
