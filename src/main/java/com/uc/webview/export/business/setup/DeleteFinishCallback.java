/*
 * Runs when the file-deletion step of business setup finishes: it forwards the "be_del_fi" event,
 * marks the DELETE_FILE_FINISH stage, then acts on how the finished task was started. A task
 * started from a new zip file gets its decompress directory cleaned; one started from an old dex
 * directory starts a new DecompressTask that continues odex work on the new zip, copying its
 * inputs from the business task's params. Any other init type does nothing more.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.utility.Log;

final class DeleteFinishCallback implements ValueCallback {
    public final BusinessSetupTask setup;

    public DeleteFinishCallback(BusinessSetupTask setup) {
        this.setup = setup;
    }

    public final void onReceiveValue(Object value) {
        BaseSetupTask setupTask = (BaseSetupTask) value;
        int state = BusinessSetupTask.state;
        Log.logError("a", "mDeleteFileFinish " + setupTask.toString());
        BusinessSetupTask.notifyEvent(setup, "be_del_fi", setupTask);
        setup.initProcessFlags.add(StatFlags.SetupStage.DELETE_FILE_FINISH);
        // The init type comes from the finished task's params, while the paths used below come
        // from the business setup's own params.
        if ("bit_by_new_zip_file".equals((String) setupTask.params.get("bo_init_type"))) {
            DecompressTask.cleanDecompressDir((String) setup.params.get("bo_dec_r_p"), (String) setup.params.get("bo_new_ucm_zf"));
        } else if ("bit_by_old_dex_dir".equals((String) setupTask.params.get("bo_init_type"))) {
            // odex wait time in milliseconds, 3000 unless given as Long or Integer
            long waitMillis;
            if (setup.params.get("bo_dec_odex_wm") != null) {
                Object waitValue = setup.params.get("bo_dec_odex_wm");
                if (waitValue instanceof Long) {
                    waitMillis = ((Long) waitValue).longValue();
                } else if (waitValue instanceof Integer) {
                    waitMillis = (long) ((Integer) waitValue).intValue();
                } else {
                    // A value of any other type, such as a String, falls back to 3000 and is not
                    // parsed.
                    waitMillis = 3000;
                }
            } else {
                waitMillis = 3000;
            }
            DecompressTask decompressTask = new DecompressTask();
            // A new StatFlags gives this task its own counters, apart from the business task's
            // flags.
            decompressTask.decompressFlags = new StatFlags();
            // putParam takes the value first and the key second, the reverse of Map.put.
            decompressTask.putParam(-20, "setup_priority");
            decompressTask.putParam("decompressAndODex", "root_task_key");
            decompressTask.putParam(true, "bo_continue_odex");
            decompressTask.putParam(setup.getContext(), "CONTEXT");
            decompressTask.putParam(true, "o_flag_odex_done");
            decompressTask.putParam(setup.params.get("bo_new_ucm_zf"), "ucmZipFile");
            decompressTask.putParam(setup.params.get("bo_new_ucm_z_type"), "o_zio_file_type");
            decompressTask.putParam(setup.params.get("bo_dec_r_p"), "bo_dec_root_dir");
            decompressTask.putParam(false, "bo_del_aft_extract");
            decompressTask.putParam(setup.params.get("provided_keys"), "provided_keys");
            decompressTask.putParam(setup.params.get("bo_dec_cl"), "bo_dec_cl");
            decompressTask.putParam(setup.params.get("bo_dec_odex_cb"), "bo_dec_odex_cb");
            decompressTask.putParam(setup.params.get("VERIFY_POLICY"), "VERIFY_POLICY");
            // The wait time is set as a field, not as a param.
            decompressTask.odexWaitMillis = waitMillis;
            // start comes last, after every param and the wait time are in place.
            decompressTask.start();
        }
    }
}
