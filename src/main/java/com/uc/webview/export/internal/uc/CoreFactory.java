/*
 * Lazily creates one shared holder of two method bindings, built once with the instance:
 * SetupContext.init, which takes a Context, and SDKFactory.getGlobalSettings, which takes no
 * arguments.
 */
package com.uc.webview.export.internal.uc;

import android.content.Context;

import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.setup.AppContextHolder;
import com.uc.webview.export.internal.utility.ReflectionUtil;

/** The bound entry points of the kernel: its context set-up and its global settings. */
public final class CoreFactory {
    private static CoreFactory instance;
    public final ReflectionUtil.BindingMethod initContextInvoker = new ReflectionUtil.BindingMethod(SetupContext.class, "init", new Class[]{Context.class});
    public final ReflectionUtil.BindingMethod globalSettingsInvoker = new ReflectionUtil.BindingMethod(SDKFactory.class, "getGlobalSettings", new Class[0]);

    /**
     * synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized CoreFactory getInstance() {
        if (instance == null) {
            instance = new CoreFactory();
        }
        return instance;
    }

    public static final class SetupContext {
        public static void init(Context context) {
            // Turns kernel context set-up into the INIT_START stage of AppContextHolder.
            AppContextHolder.onStage(AppContextHolder.Stage.INIT_START, context);
        }
    }
}
