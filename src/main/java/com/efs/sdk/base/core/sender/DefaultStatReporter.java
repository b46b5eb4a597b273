/*
 * Collects SDK health counters in a per-user CounterStore: app starts, log lag, request outcomes
 * and flow-limit hits. flushCounters turns them into StatRecordLog events sent through
 * WPKReporter. Counting methods only bump persisted integers. flushCounters reads the counters
 * back, sends one event per non-zero counter group, then subtracts what it sent. Counts added in
 * between therefore survive until the next flush. start, flush and reportHttp honour the enabled
 * flag; the count methods and setCver do not.
 */
package com.efs.sdk.base.core.sender;

import android.app.Application;
import android.text.TextUtils;

import com.efs.sdk.base.WPKReporter;
import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.reporting.holder.ReportCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.StringHelper;

public final class DefaultStatReporter implements ReportCallback {

    public final StatSession session;
    public final WPKReporter reporter;
    public final StatCore core;

    /**
     * Wires CounterStore to StatCore to StatSession. The app key is copied from AppConfig.instance
     * here, so later changes to it are not seen. cver becomes the static StatConfig.appVersion.
     */
    public DefaultStatReporter(String userID, String cver, Application application, WPKReporter wpkReporter) {
        CounterStore counterStore = new CounterStore();
        counterStore.name = userID;
        counterStore.application = application;

        try {
            // Early init; a failure is ignored and retried lazily by each getCount and setCount.
            counterStore.initPrefs();
        } catch (Throwable e) {
            // ignore
        }

        StatCore statCore = new StatCore();
        statCore.store = counterStore;
        this.core = statCore;

        StatSession statSession = new StatSession();
        statSession.core = statCore;
        statSession.reporter = wpkReporter;

        // Throws NullPointerException at once if wpkReporter is null.
        wpkReporter.getClass();
        statSession.appKey = AppConfig.instance.appKey;

        this.session = statSession;
        this.reporter = wpkReporter;

        StatConfig.appVersion = cver;
    }

    /**
     * 增加 pvuv 计数
     */
    public void countPvUv() {
        reporter.getClass();
        CounterStore counter = core.store;
        int count = counter.getCount("pvuv");
        counter.setCount(count + 1, "pvuv");
    }

    /**
     * 记录 log_lag 计数
     *
     * @param costTime 写入的计数值
     */
    public void countLogLag(int costTime) {
        reporter.getClass();
        // Overwrites rather than adds: the latest costTime replaces any unflushed value.
        core.store.setCount(costTime, "log_lag");
    }

    /**
     * 上报配置覆盖信息
     *
     * @param configCoverage 作为 cver 字段上报的值
     */
    public void reportConfigCoverage(String configCoverage) {
        reporter.getClass();
        StatSession statSession = this.session;
        StatRecordLog statRecordLog = new StatRecordLog("config_coverage", statSession.appKey);
        statRecordLog.put(configCoverage, "cver");
        statSession.reporter.sendLog(statRecordLog);
    }

    /**
     * 收集接口调用成功率
     *
     * @param api  API 接口
     * @param httpStatusCode 响应码
     * @param bizPxCode  px_code 值
     */

    public void countReqSuccRate(String api, String httpStatusCode, String bizPxCode) {
        reporter.getClass();

        // The key starts req_succ_rate`api`httpCode. flushCounters expects four backtick-separated
        // parts and reads the fourth as px_code.
        StringBuilder sb = new StringBuilder("req_succ_rate`");
        sb.append(api);
        sb.append("`");
        sb.append(httpStatusCode);
        String key = StringHelper.appendTwo(sb, "`", bizPxCode);

        CounterStore counter = core.store;
        counter.setCount(counter.getCount(key) + 1, key);
    }

    /**
     * Changes the static collect URL and app id for every instance; true picks the overseas pair.
     */
    public void setTestEnvironment(boolean isOversea) {
        if (isOversea) {
            StatConfig.collectUrl = "https://log-intl.example/collect";
            StatConfig.appId = "YOUR_APP_ID_INTL";
        } else {
            StatConfig.collectUrl = "https://log-cn.example/collect";
            StatConfig.appId = "YOUR_APP_ID";
        }
    }

    /**
     * 发送数据,并清除已发送记录
     */
    public void flushCounters() {
        reporter.getClass();
        StatSession statSession = this.session;
        int count = statSession.core.store.getCount("pvuv");
        int count2 = statSession.core.store.getCount("log_lag");
        // The pvuv event is skipped only when both counters are zero. Otherwise it carries
        // whichever of cnt and cache_cnt is positive.
        if (count != 0 || count2 != 0) {
            StatRecordLog statRecordLog = new StatRecordLog("pvuv", statSession.appKey);
            if (count > 0) {
                statRecordLog.put(count, "cnt");
            }

            if (count2 > 0) {
                statRecordLog.put(count2, "cache_cnt");
            }

            statSession.reporter.sendLog(statRecordLog);
            if (count > 0) {
                CounterStore counter = statSession.core.store;
                // Subtracts rather than resets. E.g. 5 is read and sent, two more starts make 7,
                // and 7 − 5 leaves 2 for the next flush. log_lag holds a latest value, so it is
                // simply zeroed.
                counter.setCount(counter.getCount("pvuv") - count, "pvuv");
            }

            if (count2 > 0) {
                statSession.core.store.setCount(0, "log_lag");
            }
        }

        StatCore statCore = statSession.core;

        // Snapshots every positive flow-limit counter before sending, so the later subtractions
        // don't disturb the key iteration.
        Map<String, ?> all = statCore.store.prefs.getAll();
        Set<String> names = all.keySet();
        HashMap map = new HashMap<>();
        for (String name : names) {
            if (!TextUtils.isEmpty(name) && name.startsWith("flow_limit_type")) {
                int count3 = statCore.store.getCount(name);
                if (count3 > 0) {
                    map.put(name, count3);
                }
            }
        }

        final Set<Map.Entry<String, Integer>> entrys = map.entrySet();

        for (Map.Entry entry : entrys) {
            Integer value = (Integer) entry.getValue();
            if (value > 0) {
                String[] split = ((String) entry.getKey()).split("`");
                // Keys are flow_limit_type`replyCode, so split[1] is the reply code. Keys with
                // fewer than two parts are skipped and keep their count.
                if (split.length >= 2) {
                    String code = split[1];
                    StatRecordLog statRecordLog2 = new StatRecordLog("flow_limit_type", statSession.appKey);
                    statRecordLog2.put(code, "code");
                    statRecordLog2.put(value, "cnt");
                    statSession.reporter.sendLog(statRecordLog2);

                    String key = (String) entry.getKey();
                    CounterStore counter = statCore.store;
                    counter.setCount(counter.getCount(key) - value, key);
                }
            }
        }

        // The same snapshot, send and subtract pass, for request counters.
        Map<String, ?> all2 = statCore.store.prefs.getAll();
        Set<String> names2 = all2.keySet();
        HashMap map2 = new HashMap<>();

        for (String name : names2) {
            if (!TextUtils.isEmpty(name) && name.startsWith("req_succ_rate")) {
                int count3 = statCore.store.getCount(name);
                if (count3 > 0) {
                    map2.put(name, count3);
                }
            }
        }

        Set<Map.Entry<String, Integer>> entrys2 = map2.entrySet();
        for (Map.Entry entry : entrys2) {
            Integer value = (Integer) entry.getValue();
            if (value > 0) {
                // The -1 limit keeps trailing empty fields. An empty px code still yields four
                // parts, e.g. req_succ_rate`/a`200` gives [req_succ_rate, /a, 200, ""].
                String[] split = ((String) entry.getKey()).split("`", -1);
                if (split.length >= 4) {
                    String path = split[1];
                    String repCode = split[2];
                    String pxCode = split[3];
                    StatRecordLog statRecordLog2 = new StatRecordLog("req_succ_rate", statSession.appKey);
                    statRecordLog2.put(path, "path");
                    statRecordLog2.put(repCode, "rep_code");
                    statRecordLog2.put(pxCode, "px_code");
                    statRecordLog2.put(value, "cnt");

                    statSession.reporter.sendLog(statRecordLog2);

                    String key = (String) entry.getKey();
                    CounterStore counter = statCore.store;
                    counter.setCount(counter.getCount(key) - value, key);
                }
            }
        }
    }

    public void countFlowLimit(String replyCode) {
        reporter.getClass();

        // Each distinct reply code gets its own counter key and is flushed as its own event.
        StringBuilder sb = new StringBuilder("flow_limit_type`");
        sb.append(replyCode);
        String key = sb.toString();

        CounterStore stat = core.store;
        stat.setCount(stat.getCount(key) + 1, key);
    }

    /**
     * Volatile, so a toggle made on one thread is seen by start, flush and reportHttp on others.
     */
    public volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Counts this start of the app. */
    public void start() {
        if (enabled) {
            countPvUv();
        }
    }

    public void flush() {
        if (enabled) {
            flushCounters();
        }
    }

    /** Counts a request by its path, HTTP code and the reply's business code ("code" of a JSON body). */
    public void reportHttp(String url, String httpCode, String body) {
        if (!enabled) {
            return;
        }
        // Only the URL path is kept, so query strings don't split the counters. A null URL gives
        // "", and a null getPath becomes the string "null".
        String path = url == null ? "" : String.valueOf(android.net.Uri.parse(url).getPath());
        String bizCode = "";
        // A null or non-object body leaves bizCode empty, and optString also gives "" when code is
        // absent.
        try {
            bizCode = new org.json.JSONObject(body).optString("code");
        } catch (Exception ignored) {
        }
        countReqSuccRate(path, httpCode, bizCode);
    }

    public void setCver(String cver) {
        reportConfigCoverage(cver);
    }
}
