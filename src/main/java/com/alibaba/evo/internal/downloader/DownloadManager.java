/*
 * Fetches an experiment data file on one background thread and saves it under the app's files
 * directory as a file named by its version, computing the MD5 while it writes. A file whose digest
 * differs from the expected one is deleted. Otherwise the file is read back as JSON, and its
 * groups and version are set on the decision service. startDownload only queues the work and
 * returns an id at once, so the outcome shows only in the log and in the decision service.
 */
package com.alibaba.evo.internal.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.taobao.downloader.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads experiment data files into {@link #fileDirectory} under the app's files dir, named by
 * version, keeping a file only when its MD5 matches; a kept file's experiments and version go to
 * the decision service.
 */
public class DownloadManager {
    public static DownloadManager instance;

    /**
     * Read by each task when it starts running, not when it is queued, so it must be set before
     * the first task runs.
     */
    public String fileDirectory;

    /**
     * Incremented before use, so ids begin at 1 and 0 stays free to mean not added.
     */
    private final AtomicLong taskIds = new AtomicLong();
    /**
     * One thread, so downloads run one after another in call order and their experiment data is
     * set in that same order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns the task id, or 0 when the task could not be added.
     */
    public long startDownload(final String url, final String md5, final long version) {
        final Context context = Configuration.context;
        if (TextUtils.isEmpty(url) || context == null) {
            return 0;
        }
        final long taskId = taskIds.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getFilesDir(), fileDirectory);
                // Downloading the same version again overwrites this file.
                File target = new File(dir, String.valueOf(version));
                try {
                    dir.mkdirs();
                    URLConnection conn = new URL(url).openConnection();
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // The digest is fed the same bytes that are written, so the file is not read a
                    // second time for the check.
                    try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            digest.update(buf, 0, n);
                            out.write(buf, 0, n);
                        }
                    }
                    // Each byte becomes two lowercase hex digits (0x0A adds "0a"), so the 16-byte
                    // digest gives 32 characters; equalsIgnoreCase also accepts an uppercase md5.
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest.digest()) {
                        hex.append(String.format("%02x", b));
                    }
                    // A null md5 skips the comparison, and the file is kept.
                    if (md5 != null && !md5.equalsIgnoreCase(hex.toString())) {
                        target.delete();
                        LogUtils.logWarn("DownloadManager", "md5 mismatch for " + url);
                    } else {
                        ExperimentResponseData stored = (ExperimentResponseData) JsonUtil.parseJson(ExperimentResponseData.class,
                                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
                        // If the body parses to null, the file stays in place and nothing is set.
                        if (stored != null) {
                            DecisionServiceImpl decision = (DecisionServiceImpl) ABContext.getInstance().getDecisionService();
                            decision.setExperiments(stored.groups == null ? new ArrayList() : stored.groups);
                            decision.experimentDataVersion = version;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether in the connection, the write, the parse or the cast,
                    // removes what was written for this version.
                    target.delete();
                    LogUtils.logWarnWithThrowable("DownloadManager", "download failed: " + url, e);
                }
            }
        });
        return taskId;
    }
}
