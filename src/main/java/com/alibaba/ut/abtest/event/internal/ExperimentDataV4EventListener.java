/*
 * Handles pushes of experiment data configuration. It parses the text as PushConfigData and
 * ignores it when expVersion equals the version the decision service already holds; otherwise it
 * downloads the experiment file. The download starts at once when the local version is 0 or the
 * maximum delay is 0. Otherwise it is scheduled after a random delay, or dropped when TaskExecutor
 * already reports a pending task. downloadExperimentFile lazily creates the shared DownloadManager
 * and downloader configuration, then starts a download keyed by file, MD5 and version.
 */
package com.alibaba.ut.abtest.event.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.evo.internal.downloader.DownloadManager;
import com.alibaba.evo.internal.push.PushConfigData;
import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.config.ConfigServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.alibaba.ut.abtest.internal.util.Utils;
import com.taobao.downloader.Configuration;
import com.taobao.downloader.util.DLog;

import java.io.File;

/**
 * 实验数据监听器
 * 
 */
public class ExperimentDataV4EventListener implements EventListener<EventTextData> {

    @Override
    public final void onEvent(Event event) {
        LogUtils.logDebug("ExperimentDataV4EventListener", "onEvent");

        EventTextData textData = (EventTextData) event.data;
        if (textData == null || TextUtils.isEmpty(textData.text)) {
            LogUtils.logWarn("ExperimentDataV4EventListener", "【实验数据】内容为空，停止处理！");
            return;
        }

        final PushConfigData data = (PushConfigData) JsonUtil.parseJson(PushConfigData.class, textData.text);
        if (data == null) {
            LogUtils.logErrorPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件配置解析错误，配置内容：" + textData.text);
            Analytics.commitAlarm("ServiceAlarm", "exp_json_illegal", "0", "", false);
            return;
        }

        // Only equality is checked, so a pushed version lower than the local one still leads to a
        // download.
        if (data.expVersion == ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).getExperimentDataVersion()) {
            LogUtils.logDebugPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件未发现新版本, 本地版本="
                    + ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).getExperimentDataVersion());
            return;
        }

        LogUtils.logDebugPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件发现新版本。最新版本="
                + data.expVersion + ", " + "本地版本="
                + ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).getExperimentDataVersion());

        Analytics.updateProperty("ExperimentDataReachOrange", String.valueOf(data.expVersion));
        Analytics.updateProperty("ExperimentDataReachType", "push_null");

        try {
            long maxDelayInMillis = ((ConfigServiceImpl) ABContext.getInstance().getConfigService()).getMaxDownloadDelay();
            // With a local version of 0, the file is fetched without delay, just as it is when the
            // maximum delay is 0.
            if (maxDelayInMillis == 0
                    || ((DecisionServiceImpl) ABContext.getInstance().getDecisionService()).getExperimentDataVersion() == 0) {
                downloadExperimentFile(data);
                return;
            }

            // When a pending task is reported, this push is dropped. The waiting task keeps the
            // configuration it captured when it was scheduled.
            if (TaskExecutor.hasPendingTask()) {
                LogUtils.logDebugPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件下载任务已等待执行，取消本次下载。");
            } else {
                int delayInMillis = (int) maxDelayInMillis;
                try {
                    // The delay is drawn from 0 up to the maximum minus one, for example 0 to
                    // 59999 ms for a maximum of 60000. If nextInt throws, as it does for a
                    // non-positive bound, the full maximum is kept.
                    delayInMillis = Math.abs(Utils.random.nextInt(delayInMillis));
                } catch (Exception e) {
                }
                LogUtils.logDebugPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件下载任务" + delayInMillis
                        + "毫秒后开始执行。");
                // The delayed download is posted under task id 1002.
                TaskExecutor.executeDelayed(1002, new Runnable() {
                    @Override
                    public void run() {
                        downloadExperimentFile(data);
                    }
                }, delayInMillis);
            }
        } catch (Throwable e) {
            // Any failure while scheduling falls back to an immediate download, so the new version
            // is still fetched.
            downloadExperimentFile(data);
        }
    }

    public static void downloadExperimentFile(PushConfigData configData) {
        DownloadManager downloadManager;
        // The shared DownloadManager is created under its class lock so that concurrent callers
        // set it up only once. The download itself starts after the lock is released.
        synchronized (DownloadManager.class) {
            if (DownloadManager.instance == null) {
                DownloadManager manager = new DownloadManager();
                String separator = File.separator;
                // Files are placed under UTABTest/Experiment, with the path built from the
                // platform separator.
                manager.fileDirectory = separator + "UTABTest" + separator + "Experiment";
                DownloadManager.instance = manager;
                // The downloader context is set only when absent, using the application context.
                // Without an ABContext context, only an error is logged and the download still
                // goes ahead.
                if (Configuration.context == null) {
                    Context context = ABContext.getInstance().getContext();
                    if (context == null) {
                        Log.e("DLoader.".concat("Downloader"), DLog.format("init", new Object[] {"context is null"}));
                    } else {
                        Configuration.context = context.getApplicationContext();
                    }
                }
                // The downloader setting is applied only when the manager is first created.
                Configuration.setting = ABContext.getInstance().downloaderSetting;
            }
            downloadManager = DownloadManager.instance;
        }
        long taskId = downloadManager.startDownload(configData.expFile, configData.expFileMd5, configData.expVersion);
        // A task id of 0 or below means the download was not queued. It is only logged and is not
        // retried.
        if (taskId <= 0) {
            LogUtils.logWarnPersisted("ExperimentDataV4EventListener", "【实验数据】数据文件下载任务添加失败，任务ID：" + taskId);
        }
    }

}
