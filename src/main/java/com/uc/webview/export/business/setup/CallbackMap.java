package com.uc.webview.export.business.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.BaseSetupTask;

import java.util.HashMap;

/**
 * Maps event names to pairs of callbacks; as built, each pair has a null first slot and the setup
 * task's handler for that event in the second.
 */
final class CallbackMap extends HashMap<String, Pair<ValueCallback<BaseSetupTask>, ValueCallback<BaseSetupTask>>> {
    final BusinessSetupTask setup;

    public CallbackMap(BusinessSetupTask setup) {
        this.setup = setup;
        // The handler fields are read at construction, so they must already be set on the task.
        put("exception", new Pair<>(null, setup.exceptionCallback));
        put("die_delegate", new Pair<>(null, setup.dieDelegateCallback));
        put("be_init_success", new Pair<>(null, setup.initSuccessCallback));
        put("setup", new Pair<>(null, setup.newCoreDecompressAndODexCallback));
        put("be_del_fi", new Pair<>(null, setup.deleteFileFinishCallback));
    }
}
