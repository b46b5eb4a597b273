/*
 * Turns a multi-crash notice for a setup result into a failure. It picks a path to name in the
 * message, stores a UCSetupException with code 4005 on the result, dispatches "die", and then
 * reports the INIT_MULTI_CRASHED stage to AppContextHolder.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.FileChecker;

final class MultiCrashCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String path;
        SetupResult setupResult = (SetupResult) obj;
        // In a thick setup the path is the .so file path with the "ThickSetupTask_" prefix;
        // otherwise it is an empty string.
        if (FileChecker.isThickSetup()) {
            path = "ThickSetupTask_" + (String) setupResult.params.get("soFilePath");
        } else {
            path = "";
        }
        if (path == null) {
            path = (String) setupResult.params.get("dexFilePath");
        }
        if (path == null) {
            path = (String) setupResult.params.get("ucmZipFile");
        }
        if (path == null) {
            path = (String) setupResult.params.get("ucmLibDir");
        }
        if (path == null) {
            path = (String) setupResult.params.get("ucmKrlDir");
        }
        if (path == null) {
            path = (String) setupResult.params.get("ucmCfgFile");
        }
        // The exception is stored on the result before "die" is dispatched, so that handlers of
        // that event can read it.
        setupResult.exception = new UCSetupException(4005, "Multi crash detected in [" + path + "].");
        setupResult.dispatch("die", null);
        // The stage report carries the same exception object that was attached to the result.
        AppContextHolder.onStage(AppContextHolder.Stage.INIT_MULTI_CRASHED, setupResult.exception);
    }
}
