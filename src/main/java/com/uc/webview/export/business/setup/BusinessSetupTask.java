/*
 * Chooses how to set up the kernel, builds a child SdkSetupTask from this task's params plus the
 * chosen init params, and starts it. Control runs from run to the choice of params and then into
 * the child; the child's events come back through the callbacks held here, which record stage bits
 * and costs on this task and then pass the event to this task's own listeners through notifyEvent.
 * The timer restarts on every run, so all costs count from the start of the latest run.
 */
package com.uc.webview.export.business.setup;

import android.os.SystemClock;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.setup.SdkSetupTask;
import com.uc.webview.export.internal.setup.UCSetupException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The business setup: sets up the kernel from a new archive ("bo_new_ucm_zf", type
 * "bo_new_ucm_z_type", unpacked under "bo_dec_r_p"), from that archive's directory when it was
 * unpacked before, or from the old core directory ("bo_old_dex_dp"). It runs a kernel setup with
 * those params and hands its events ("setup", "exception", "be_init_success", "be_del_fi",
 * "die_delegate") to this task's listeners, recording stages and costs for the statistics.
 */
public class BusinessSetupTask extends BaseSetupTask<BusinessSetupTask, BusinessSetupTask> {
    public static int state;
    /**
     * One stage bit set per phase; they are kept on the task so that callbacks given this task can
     * set them.
     */
    public final StatFlags initStateFlags = new StatFlags();
    public final StatFlags incCoreFlags = new StatFlags();
    public final StatFlags newCoreFlags = new StatFlags();
    public final StatFlags oldCoreFlags = new StatFlags();
    public final StatFlags initProcessFlags = new StatFlags();
    public final CostStats costStats = new CostStats();
    /**
     * These callbacks are built with this task, so their handlers reach its flags and stats.
     */
    public final ValueCallback<BaseSetupTask> exceptionCallback = new SetupExceptionCallback(this);
    public final ValueCallback<BaseSetupTask> newCoreDecompressAndODexCallback = new SetupDoneCallback(this);
    public final ValueCallback<BaseSetupTask> deleteFileFinishCallback = new DeleteFinishCallback(this);
    public final ValueCallback<BaseSetupTask> initSuccessCallback = new ValueCallback<BaseSetupTask>() {
        @Override
        public void onReceiveValue(BaseSetupTask task) {
            // Measured from the timer that run restarted, so it covers both the choice of params
            // and the child setup.
            costStats.successCost = String.valueOf(costStats.timer.elapsed());
            costStats.successCpuCost = String.valueOf(costStats.timer.cpuElapsed());
            initProcessFlags.add(StatFlags.SetupStage.SUCCESS);
            // Listeners on this task under "be_init_success" receive the child task, not this one.
            notifyEvent(BusinessSetupTask.this, "be_init_success", task);
        }
    };
    /** Reports the setup's stage bits, and its costs when it failed, as it ends. */
    public final ValueCallback<BaseSetupTask> dieDelegateCallback = new ValueCallback<BaseSetupTask>() {
        @Override
        public void onReceiveValue(BaseSetupTask task) {
            // The stage info is reported every time the child ends, success or failure; the error
            // report adds the child's error code as text.
            IWaStat.WaStat.reportPair(new Pair<>("bs_info", new BusinessSetupInfoMap(BusinessSetupTask.this)));
            if (task.exception != null) {
                IWaStat.WaStat.reportPair(new Pair<>("bs_err", new ErrorStatsParams(BusinessSetupTask.this, String.valueOf(task.exception.errCode()))));
            }
            notifyEvent(BusinessSetupTask.this, "die_delegate", task);
        }
    };

    public static final class CostStats {
        /**
         * Every cost is a decimal string of milliseconds and stays null until its stage sets it.
         */
        public Timer timer = new Timer();
        public String initCost;
        public String initCpuCost;
        public String setupCost;
        public String setupCpuCost;
        public String successCost;
        public String successCpuCost;
    }

    /** Wall and thread CPU milliseconds since it was made. */
    public static final class Timer {
        /**
         * uptimeMillis does not count deep sleep.
         */
        private final long start = SystemClock.uptimeMillis();
        /**
         * currentThreadTimeMillis counts only the calling thread's CPU time, so cpuElapsed means
         * something only on the thread that created the timer.
         */
        private final long cpuStart = SystemClock.currentThreadTimeMillis();

        public long elapsed() {
            return SystemClock.uptimeMillis() - start;
        }

        public long cpuElapsed() {
            return SystemClock.currentThreadTimeMillis() - cpuStart;
        }
    }

    /** Hands an event of the kernel setup to this task's listener for it. */
    public static void notifyEvent(BusinessSetupTask setup, String event, BaseSetupTask task) {
        // The listener is looked up by event name; with no listener the event is dropped without
        // notice.
        ValueCallback callback = setup.getCallback(event);
        if (callback != null) {
            callback.onReceiveValue(task);
        }
    }

    /** The directory the new archive is (or would be) unpacked into. */
    public String getNewDexDirPath() {
        // null when no new archive is given. A null unpack root makes corePath fall back to the
        // app's default directory.
        String zip = (String) params.get("bo_new_ucm_zf");
        return zip == null ? null : DecompressTask.corePath(getContext(), (String) params.get("bo_dec_r_p"), zip);
    }

    @Override
    public void run() {
        // A new timer, so init and success costs count from this run rather than from when the
        // task was made.
        costStats.timer = new Timer();
        String newDexDir = getNewDexDirPath();
        Map<String, Object> init;
        // The choice goes in order: an archive that is already unpacked, then an archive still to
        // unpack, then the old directory. For example, with an archive and an old directory given
        // but nothing unpacked yet, ZipInitParams is used.
        if (newDexDir != null && UCCyclone.isDecompressed(new File(newDexDir))) {
            init = new DexDirInitParams(this);
        } else if (params.get("bo_new_ucm_zf") != null) {
            init = new ZipInitParams(this);
        } else if (params.get("bo_old_dex_dp") != null) {
            init = new OldDexInitParams(this);
        } else {
            // With none of the three, run throws error 3001 before any child is made, and no cost
            // is recorded.
            throw new UCSetupException(3001, "no kernel archive or directory given");
        }
        // The init cost measures only the choice of params.
        costStats.initCost = String.valueOf(costStats.timer.elapsed());
        costStats.initCpuCost = String.valueOf(costStats.timer.cpuElapsed());
        // The child first gets all of this task's params, then the chosen init entries on top of
        // them; putParam takes the value first and the key second.
        SdkSetupTask setup = new SdkSetupTask().init(getContext(), "BusinessSetupTask");
        setup.setParams(params);
        for (Map.Entry<String, Object> entry : init.entrySet()) {
            setup.putParam(entry.getValue(), entry.getKey());
        }
        // The unpack root is passed on under "bo_dec_root_dir", the key DecompressTask reads its
        // root from.
        setup.putParam(params.get("bo_dec_r_p"), "bo_dec_root_dir");
        // Only the second callback of each pair is attached to the child, under that pair's event
        // name.
        for (Map.Entry<String, Pair<ValueCallback<BaseSetupTask>, ValueCallback<BaseSetupTask>>> entry : new CallbackMap(this).entrySet()) {
            setup.addListener(entry.getKey(), entry.getValue().second);
        }
        // parent is set before startTask, so it is already in place when the child starts.
        setup.parent = this;
        setup.startTask();
    }
}
