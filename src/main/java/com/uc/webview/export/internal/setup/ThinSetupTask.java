/*
 * Sets up a kernel from thin packages. run reuses the configured base when the app is ready;
 * otherwise it hands the bases from FileChecker.collectBase to onPackagesLoaded. Each base gets a
 * ThinSetupSubTask. In shouldSkip, that sub-task queues VERIFY_CORE_JAR when policy bit 0x4 is
 * set. In onPrepare it queues CHECK_OLD_KERNEL, then VERIFY_SDK_SHELL for bit 0x1, then
 * LOAD_SDK_SHELL.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.FileChecker;

public class ThinSetupTask extends KernelPackageSetupTask {

    @Override
    public void run() {
        StartupTracer.mark(281);
        if (AppContextHolder.isAppReady() && null != config) {
            super.runWithBase(config);
        } else {
            super.onPackagesLoaded(FileChecker.collectBase((Context) params.get("CONTEXT"), params));
        }
        StartupTracer.mark(282);
    }

    @Override
    public final SetupProcedure createSubTask(BasePackageInfo head) {
        return new ThinSetupSubTask(this, head);
    }

    public final class ThinSetupSubTask extends SetupProcedure {

        public static final int DEFAULT_POLICY = 0;
        /**
         * Stays 0 when VERIFY_POLICY is absent, so neither optional verification step is
         * requested.
         */
        public int verifyPolicy = DEFAULT_POLICY;
        public final ValueCallback observer;

        public ThinSetupSubTask(UCSubSetupTask smainTask, BasePackageInfo base) {
            super(smainTask, base);
            observer = new ThinSetupObserver(this);
            // Read once here; later changes to params do not reach this sub-task.
            Integer policy = (Integer) task.params.get("VERIFY_POLICY");
            if (null != policy) {
                verifyPolicy = policy;
            }
            FileChecker.isEnabled((Boolean) task.params.get("sdk_setup"));
        }

        @Override
        public final boolean shouldSkip() {
            StartupTracer.mark(298);
            Context context = (Context) task.params.get("CONTEXT");
            Integer policy = (Integer) task.params.get("VERIFY_POLICY");
            // verify policy bit 0x4: verify the core jar first
            if ((verifyPolicy & 4) != 0) {
                CoreFileCopyTask coreJarCopy = new CoreFileCopyTask(this);
                sendRequest(SetupStep.StepType.VERIFY_CORE_JAR, SetupStep.getInstance().new StepCallback<>(coreJarCopy, observer), observer);
                StartupTracer.mark(299);
                return true;
            }
            StartupTracer.mark(299);
            // false is returned only when bit 0x4 is clear and nothing was queued here.
            return false;
        }

        @Override
        public final void onPrepare() {
            StartupTracer.mark(300);
            StartupTracer.mark(302);
            VerifyAndApplyTask krl = new VerifyAndApplyTask(this);
            sendRequest(SetupStep.StepType.CHECK_OLD_KERNEL, SetupStep.getInstance().new StepCallback<>(krl, observer), observer);
            StartupTracer.mark(303);
            // verify policy bit 0x1: verify the sdk shell
            if ((verifyPolicy & 1) != 0) {
                DexSetupTask shell = new DexSetupTask(this);
                sendRequest(SetupStep.StepType.VERIFY_SDK_SHELL, SetupStep.getInstance().new StepCallback<>(shell, observer), observer);
            }
            StartupTracer.mark(304);
            // The shell loader is always requested last, after the old-kernel step and any shell
            // verification.
            LoaderCreateTask loader = new LoaderCreateTask(this);
            sendRequest(SetupStep.StepType.LOAD_SDK_SHELL, SetupStep.getInstance().new StepCallback<>(loader, observer), observer);
            StartupTracer.mark(301);
        }
    }
}
