/*
 * Sets up a kernel from full packages. If the app is ready and a config exists, run reuses that
 * base. Otherwise it gathers package infos from the so/res paths and the kernel directory and
 * passes them to onPackagesLoaded. Each base then gets a ThickSetupSubTask. Its shouldSkip queues
 * the version check (only when not a first setup) and the old-kernel check. When the old-kernel
 * check reports status 2, the observer calls onPrepare, which queues the so and pak checks
 * selected by VERIFY_POLICY bits. All steps of one sub-task share a single observer.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.UCMPackageInfo;

import java.io.File;
import java.util.ArrayList;

public final class ThickSetupTask extends KernelPackageSetupTask {

    @Override
    public final void run() {
        StartupTracer.mark(279);
        // Both conditions are needed; a ready app without a config falls through to scanning
        // files.
        if (AppContextHolder.isAppReady() && null != config) {
            super.runWithBase(config);
        } else {
            Context context = (Context) params.get("CONTEXT");
            ArrayList list;
            // collect packages from the configured so/res files and the kernel directory
            synchronized (FileChecker.class) {
                list = new ArrayList<>();
                StartupTracer.mark(283);
                // If soFilePath is empty, resFilePath is ignored. A null package info is dropped
                // rather than added.
                if (!FileChecker.isEmpty((String) params.get("soFilePath"))) {
                    UCMPackageInfo info = FileChecker.createPackageInfo(context, null,
                            (String) params.get("soFilePath"), (String) params.get("resFilePath"), null);
                    if (info != null) {
                        list.add(info);
                    }
                }
                String krlDir = (String) params.get("ucmKrlDir");
                if (!FileChecker.isEmpty(krlDir)) {
                    // Directory packages are appended after the so/res package, so an explicit
                    // path comes first in the list.
                    FileChecker.addPackagesFromDir(context, new File(krlDir), list);
                }
                StartupTracer.mark(284);
            }
            // Called outside the lock; the list may be empty if neither source yields a package.
            super.onPackagesLoaded(list);
        }
        StartupTracer.mark(280);
    }

    @Override
    public final SetupProcedure createSubTask(BasePackageInfo head) {
        return new ThickSetupSubTask(this, head);
    }

    @Override
    public final void injectCallback(Object inject, String method) {
        // Does nothing when method is empty or inject is null. Otherwise, a false result or any
        // exception from the casts or the call ends as a UCSetupException with code 4031.
        if (!FileChecker.isEmpty(method) && null != inject) {
            try {
                if (!(Boolean) ((UCCore.Callable) inject).call(method)) {
                    throw new UCSetupException(4031, "inject failed.");
                }
            } catch (Exception e) {
                throw new UCSetupException(4031, e);
            }
        }
    }

    /**
     * Per-base procedure whose verification steps are chained through the shared observer.
     */
    public final class ThickSetupSubTask extends SetupProcedure {

        public final ValueCallback observer;

        public ThickSetupSubTask(UCSubSetupTask mainTask, BasePackageInfo base) {
            super(mainTask, base);
            // One observer instance serves every request this sub-task sends.
            observer = new ThickSetupObserver(this);
        }

        @Override
        public final boolean shouldSkip() {
            StartupTracer.mark(298);
            Context context = (Context) task.params.get("CONTEXT");
            // A missing sdk_setup value goes through FileChecker.isEnabled, so a null Boolean is
            // handled there rather than unboxed here.
            boolean firstSetup = FileChecker.isEnabled((Boolean) ThickSetupTask.this.params.get("sdk_setup"));

            // The version check runs only on a non-first setup; the old-kernel check below runs in
            // both cases.
            if (!firstSetup) {
                CheckVersionCallable callable = new CheckVersionCallable(this, context);
                sendRequest(SetupStep.StepType.CHECK_VERSION, SetupStep.getInstance().new StepCallback<>(callable, observer), observer);
            }
            CheckOldKernelCallable callable = new CheckOldKernelCallable(this, context, !firstSetup);
            sendRequest(SetupStep.StepType.CHECK_OLD_KERNEL, SetupStep.getInstance().new StepCallback<>(callable, observer), observer);

            // Always returns true, even when only the old-kernel request was sent.
            StartupTracer.mark(299);
            // onPrepare runs once the old kernel check has succeeded
            return true;
        }

        @Override
        public final void onPrepare() {
            StartupTracer.mark(300);
            Context context = (Context) task.params.get("CONTEXT");
            // When VERIFY_POLICY is absent, both null checks below fail and neither check is
            // queued.
            Integer verifyPolicy = (Integer) task.params.get("VERIFY_POLICY");
            StartupTracer.mark(302);
            StartupTracer.mark(303);
            // verify policy bit 0x8: check so files
            if (null != verifyPolicy && (verifyPolicy & 8) != 0) {
                // With policy 0x28 (0x8 plus 0x20), both this so check and the pak check are
                // queued; with 0x8 alone, only this one is.
                CheckSoCallable checkCore = new CheckSoCallable(this, context, verifyPolicy);
                sendRequest(SetupStep.StepType.CHECK_SO, SetupStep.getInstance().new StepCallback<>(checkCore, observer), observer);
            }
            StartupTracer.mark(304);
            // verify policy bit 0x20: check pak resources
            if (null != verifyPolicy && (verifyPolicy & 0x20) != 0) {
                CheckPakCallable checkRes = new CheckPakCallable(this, context, verifyPolicy);
                sendRequest(SetupStep.StepType.CHECK_PAK, SetupStep.getInstance().new StepCallback<>(checkRes, observer), observer);
            }
            StartupTracer.mark(301);
        }
    }
}
