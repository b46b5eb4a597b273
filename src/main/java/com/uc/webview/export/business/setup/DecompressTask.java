/*
 * Carries out the unpack as a SetupResult sub task and reports through its listeners. onSubTaskEnd
 * takes a finished sub task's result: an error is moved onto this task and reported once, while a
 * directory goes to a UCSubSetupTask parent and to the odex callback. start can delay the task
 * first, and cleanDecompressDir deletes the other unpacked versions that sit beside the current
 * one.
 */
package com.uc.webview.export.business.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.UCSubSetupTask;
import com.uc.webview.export.internal.utility.FileChecker;

import java.io.File;

/**
 * Unpacks the kernel archive "ucmZipFile" (of type "o_zio_file_type") into its core directory
 * under "bo_dec_root_dir" (else the app's decompress directory). An archive already unpacked there
 * is reused. The directory goes to the parent task's "dexFilePath" and to "bo_dec_odex_cb".
 */
public class DecompressTask extends BaseSetupTask<DecompressTask, DecompressTask> {
    public static int state;
    public StatFlags decompressFlags = new StatFlags();
    /** How long a continued decompress waits before it starts. */
    public long odexWaitMillis;

    /** Starts the task; a continued decompress (bo_continue_odex) first waits odexWaitMillis. */
    public final void start() {
        if (Boolean.TRUE.equals(params.get("bo_continue_odex"))) {
            // delayMillis is inherited; it is set only for a continued decompress, and otherwise
            // it keeps whatever value it already had.
            delayMillis = odexWaitMillis;
        }
        startTask();
    }

    public static String corePath(Context context, String root, String zip) {
        return root != null ? UCCore.buildCorePath(root, zip) : UCCore.getDecompressedCorePath(context, zip);
    }

    @Override
    public void run() {
        final String zip = (String) params.get("ucmZipFile");
        // The path is computed once outside the sub task, so the unpack and the stored dexFilePath
        // always use the same directory.
        final String dir = corePath(getContext(), (String) params.get("bo_dec_root_dir"), zip);
        SetupResult unpack = new SetupResult() {
            @Override
            public void run() {
                // The exception is thrown inside the sub task's run, so the failure belongs to the
                // sub task and not directly to this task.
                if (!UCCore.decompressCore(DecompressTask.this.getContext(), zip, (String) DecompressTask.this.params.get("o_zio_file_type"), dir, false)) {
                    throw new UCSetupException(3016, "decompress " + zip + " failed");
                }
                // onSubTaskEnd looks for dexFilePath in the sub task's params.
                putParam(dir, "dexFilePath");
                // The archive is deleted only after a successful unpack and only when
                // bo_del_aft_extract is TRUE; the result of the delete is ignored.
                if (Boolean.TRUE.equals(DecompressTask.this.params.get("bo_del_aft_extract"))) {
                    new File(zip).delete();
                }
            }
        };
        // The parent and both listeners are set before startTask, so they are in place from the
        // sub task's first step.
        unpack.parent = this;
        unpack.addListener("exception", new PageExceptionCallback(this));
        unpack.addListener("die", new DieCallback(this));
        unpack.startTask();
    }

    /** Hands the unpacked directory on, or fails this task with the sub task's error. */
    public static void onSubTaskEnd(DecompressTask task, SetupResult result) {
        if (result.exception != null) {
            // If this task already holds the same exception, it is neither set nor reported a
            // second time.
            if (task.exception == result.exception) {
                return;
            }
            task.setException(result.exception);
            // Reported with its error code under "bs_dec_exc", together with its message.
            IWaStat.WaStat.reportStatWithValue(result.exception.errCode(), "bs_dec_exc", result.exception.getMessage());
            return;
        }
        String dir = (String) result.params.get("dexFilePath");
        // No error and no directory ends here without any effect.
        if (dir == null) {
            return;
        }
        // Only a UCSubSetupTask parent receives the path.
        if (task.parent instanceof UCSubSetupTask) {
            ((UCSubSetupTask) task.parent).putParam(dir, "dexFilePath");
        }
        // The odex callback gets the directory as a string; when none is given, nothing more
        // happens.
        ValueCallback odexCallback = (ValueCallback) task.params.get("bo_dec_odex_cb");
        if (odexCallback != null) {
            odexCallback.onReceiveValue(dir);
        }
    }

    /** Removes the other unpacked versions of the archive under root, keeping its current one. */
    public static void cleanDecompressDir(String root, String zip) {
        // Does nothing when FileChecker.isEmpty holds for the root or for the archive name.
        if (FileChecker.isEmpty(root) || FileChecker.isEmpty(zip)) {
            return;
        }
        File current = new File(UCCore.buildCorePath(root, zip));
        // listFiles gives null when the parent is missing or cannot be read, and then nothing is
        // deleted.
        File[] versions = current.getParentFile().listFiles();
        if (versions != null) {
            for (File version : versions) {
                // File.equals compares path strings, so current must be built the same way as the
                // listed entries; with versions a, b and current c, a and b are deleted.
                if (!version.equals(current)) {
                    UCCyclone.deleteRecursively(version, true, null);
                }
            }
        }
    }
}
