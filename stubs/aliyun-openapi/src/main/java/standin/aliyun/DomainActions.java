/*
 * Serves the Alidns record actions and the Domain registration and task actions from in-memory
 * maps, registering each handler by action name into the map passed to register. One counter,
 * sequence, numbers record ids, domain instance ids, task numbers and task detail numbers alike.
 * These ids are therefore unique across kinds but not consecutive within one kind. A record is
 * rejected as a duplicate when its domain, host record, type and value all match another record. A
 * domain must be activated before it can be renewed or have its DNS changed. Nothing is kept
 * across runs, unlike the real services.
 */
package standin.aliyun;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.aliyun.StandInCloud.ApiException;
import static standin.aliyun.StandInCloud.Params;
import static standin.aliyun.StandInCloud.items;
import static standin.aliyun.StandInCloud.object;
import static standin.aliyun.StandInCloud.page;

/**
 * The stand-in cloud's Alidns (DNS records) and Domain (registration tasks) actions, kept in
 * memory. Not the real service.
 */
class DomainActions {

    private final Map<String, JSONObject> records = new LinkedHashMap<>();
    private final Map<String, JSONObject> domains = new LinkedHashMap<>();
    private final Map<String, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> taskDetails = new LinkedHashMap<>();
    private long sequence = 100000;

    void register(Map<String, Function<Params, JSONObject>> actions) {
        actions.put("AddDomainRecord", this::addDomainRecord);
        actions.put("UpdateDomainRecord", this::updateDomainRecord);
        actions.put("SetDomainRecordStatus", this::setDomainRecordStatus);
        actions.put("DeleteDomainRecord", this::deleteDomainRecord);
        actions.put("DescribeDomainRecords", this::describeDomainRecords);
        actions.put("CheckDomain", this::checkDomain);
        actions.put("SaveSingleTaskForCreatingOrderActivate", this::activate);
        actions.put("SaveSingleTaskForCreatingOrderRenew", this::renew);
        actions.put("SaveBatchTaskForModifyingDomainDns", this::modifyDns);
        actions.put("QueryDomainList", this::queryDomainList);
        actions.put("QueryTaskList", this::queryTaskList);
        actions.put("QueryTaskDetailList", this::queryTaskDetailList);
    }

    private JSONObject addDomainRecord(Params p) {
        JSONObject record = object("DomainName", p.req("DomainName"), "RecordId", String.valueOf(++sequence), "Status", "ENABLE", "Locked", false);
        fillRecord(record, p);
        records.put(record.getString("RecordId"), record);
        return object("RecordId", record.getString("RecordId"));
    }

    private JSONObject updateDomainRecord(Params p) {
        JSONObject record = record(p);
        fillRecord(record, p);
        return object("RecordId", record.getString("RecordId"));
    }

    private void fillRecord(JSONObject record, Params p) {
        String rr = p.req("RR");
        String type = p.req("Type");
        String value = p.req("Value");
        for (JSONObject other : records.values()) {
            if (other != record && other.getString("DomainName").equals(record.getString("DomainName"))
                    && other.getString("RR").equals(rr) && other.getString("Type").equals(type) && other.getString("Value").equals(value)) {
                throw new ApiException("DomainRecordDuplicate", "The DNS record already exists.");
            }
        }
        record.putAll(object("RR", rr, "Type", type, "Value", value, "TTL", p.num("TTL", 600),
                "Priority", p.num("Priority", 1), "Line", p.get("Line", "default")));
    }

    private JSONObject setDomainRecordStatus(Params p) {
        JSONObject record = record(p);
        String status = p.req("Status");
        if (!"enable".equalsIgnoreCase(status) && !"disable".equalsIgnoreCase(status)) {
            throw new ApiException("InvalidStatus", "The specified status " + status + " is not valid.");
        }
        record.put("Status", status.toUpperCase());
        return object("RecordId", record.getString("RecordId"), "Status", status);
    }

    private JSONObject deleteDomainRecord(Params p) {
        records.remove(record(p).getString("RecordId"));
        return object("RecordId", p.req("RecordId"));
    }

    private JSONObject record(Params p) {
        JSONObject record = records.get(p.req("RecordId"));
        if (null == record) {
            throw new ApiException("DomainRecordNotBelongToUser", "The DNS record " + p.req("RecordId") + " does not exist.");
        }
        return record;
    }

    private JSONObject describeDomainRecords(Params p) {
        String domainName = p.req("DomainName");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records.values()) {
            if (record.getString("DomainName").equals(domainName)) {
                found.add(record);
            }
        }
        long pageNumber = p.num("PageNumber", 1);
        long pageSize = p.num("PageSize", 20);
        if (pageNumber < 1 || pageSize < 1 || pageSize > 500) {
            throw new ApiException("InvalidPageSize", "PageNumber must be 1 or more and PageSize from 1 to 500.");
        }
        return object("TotalCount", found.size(), "PageNumber", pageNumber, "PageSize", pageSize,
                "DomainRecords", items("Record", page(found, pageNumber, pageSize)));
    }

    private JSONObject checkDomain(Params p) {
        String domainName = p.req("DomainName");
        // Premium is always false here, while the real CheckDomain marks premium names.
        return object("DomainName", domainName, "Avail", domains.containsKey(domainName) ? "0" : "1", "Premium", "false");
    }

    private JSONObject activate(Params p) {
        String domainName = p.req("DomainName");
        if (domains.containsKey(domainName)) {
            throw new ApiException("DomainExist", "The domain " + domainName + " is already registered.");
        }
        Calendar now = Calendar.getInstance();
        JSONObject domain = object("DomainName", domainName, "InstanceId", "S" + (++sequence), "DomainStatus", "3",
                "DomainType", "gTLD", "RegistrationDateLong", now.getTimeInMillis(), "RegistrationDate", format(now.getTime()));
        now.add(Calendar.YEAR, (int) p.num("SubscriptionDuration", 1));
        setExpiration(domain, now.getTimeInMillis());
        domains.put(domainName, domain);
        return task("ORDER_ACTIVATE", "域名注册", p, domainName);
    }

    private JSONObject renew(Params p) {
        JSONObject domain = domain(p.req("DomainName"));
        if (domain.getLongValue("ExpirationDateLong") != p.num("CurrentExpirationDate", 0)) {
            throw new ApiException("InvalidCurrentExpirationDate", "The current expiration date does not match the domain's.");
        }
        Calendar expiration = Calendar.getInstance();
        expiration.setTimeInMillis(domain.getLongValue("ExpirationDateLong"));
        expiration.add(Calendar.YEAR, (int) p.num("SubscriptionDuration", 1));
        setExpiration(domain, expiration.getTimeInMillis());
        return task("ORDER_RENEW", "域名续费", p, domain.getString("DomainName"));
    }

    private JSONObject modifyDns(Params p) {
        List<String> domainNames = p.list("DomainName");
        List<String> servers = p.list("DomainNameServer");
        if (domainNames.isEmpty() || servers.isEmpty()) {
            throw new ApiException("MissingParameter", "DomainName and DomainNameServer are mandatory for this request.");
        }
        for (String domainName : domainNames) {
            domain(domainName);
        }
        for (String domainName : domainNames) {
            domain(domainName).putAll(object("DnsList", servers, "AliyunDns", Boolean.parseBoolean(p.get("AliyunDns"))));
        }
        return task("CHG_DNS", "修改DNS", p, domainNames.toArray(new String[0]));
    }

    private JSONObject domain(String domainName) {
        JSONObject domain = domains.get(domainName);
        if (null == domain) {
            throw new ApiException("DomainNotExist", "The domain " + domainName + " does not exist.");
        }
        return domain;
    }

    private void setExpiration(JSONObject domain, long expiration) {
        domain.put("ExpirationDateLong", expiration);
        domain.put("ExpirationDate", format(new Date(expiration)));
        domain.put("ExpirationCurrDateDiff", (int) ((expiration - System.currentTimeMillis()) / 86400000L));
    }

    /**
     * Records a task, done at once, with one detail per domain.
     */
    private JSONObject task(String type, String description, Params p, String... domainNames) {
        String taskNo = "T" + (++sequence);
        long now = System.currentTimeMillis();
        tasks.put(taskNo, object("TaskNo", taskNo, "TaskType", type, "TaskTypeDescription", description, "TaskNum", domainNames.length,
                "TaskStatus", "COMPLETE", "TaskStatusCode", 2, "CreateTime", format(new Date(now)), "createTimeLong", now,
                "Clientip", p.get("UserClientIp", "127.0.0.1"), "TaskCancelStatus", "NONE", "TaskCancelStatusCode", 0));
        List<JSONObject> details = new ArrayList<>();
        for (String domainName : domainNames) {
            details.add(object("TaskNo", taskNo, "TaskDetailNo", "D" + (++sequence), "TaskType", type, "TaskTypeDescription", description,
                    "DomainName", domainName, "InstanceId", domain(domainName).getString("InstanceId"), "TaskStatus", "EXECUTE_SUCCESS",
                    "TaskStatusCode", 2, "TryCount", 1, "CreateTime", format(new Date(now)), "UpdateTime", format(new Date(now))));
        }
        taskDetails.put(taskNo, details);
        return object("TaskNo", taskNo);
    }

    private JSONObject queryDomainList(Params p) {
        String filter = p.get("DomainName");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject domain : domains.values()) {
            if (null == filter || domain.getString("DomainName").contains(filter)) {
                found.add(domain);
            }
        }
        return pageOf(p, found, "Domain");
    }

    private JSONObject queryTaskList(Params p) {
        long begin = p.num("BeginCreateTime", Long.MIN_VALUE);
        long end = p.num("EndCreateTime", Long.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject task : tasks.values()) {
            long created = task.getLongValue("createTimeLong");
            if (created >= begin && created <= end) {
                JSONObject shown = (JSONObject) task.clone();
                shown.remove("createTimeLong");
                found.add(shown);
            }
        }
        return pageOf(p, found, "TaskInfo");
    }

    private JSONObject queryTaskDetailList(Params p) {
        List<JSONObject> details = taskDetails.get(p.req("TaskNo"));
        if (null == details) {
            throw new ApiException("TaskNotExist", "The task " + p.req("TaskNo") + " does not exist.");
        }
        return pageOf(p, details, "TaskDetail");
    }

    private JSONObject pageOf(Params p, List<JSONObject> list, String itemName) {
        long pageNum = p.num("PageNum");
        long pageSize = p.num("PageSize");
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiException("InvalidParameter", "PageNum and PageSize must be 1 or more.");
        }
        long totalPages = (list.size() + pageSize - 1) / pageSize;
        return object("TotalItemNum", list.size(), "CurrentPageNum", pageNum, "PageSize", pageSize, "TotalPageNum", totalPages,
                "PrePage", pageNum > 1, "NextPage", pageNum < totalPages, "Data", items(itemName, page(list, pageNum, pageSize)));
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
