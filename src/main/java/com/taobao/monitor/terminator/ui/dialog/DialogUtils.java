/*
 * Finds the dialog on top of the app's windows by reading the mViews list of WindowManagerGlobal
 * through reflection, and returns either that dialog or its decor view. getCurrentDecorView builds
 * on getCurrentDialog and turns any failure into null.
 */
package com.taobao.monitor.terminator.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.terminator.utils.ObjectInvoker;

import java.util.List;

public class DialogUtils {

    public static Dialog getCurrentDialog() {
        List<?> viewList = null;
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            viewList = (List<?>) new ObjectInvoker(clazz)
                    .field("sDefaultWindowManager")
                    .field("mViews")
                    .value;
        } catch (Throwable t) {

        }

        if (viewList != null && viewList.size() != 0) {
            // Only the last entry of mViews is checked. If that window's callback is not a Dialog,
            // the result is null.
            Object v = viewList.get(viewList.size() - 1);
            Window window = (Window) new ObjectInvoker(v)
                    .field(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "mWindow" : "this$0")
                    .value;
            Window.Callback callback = window.getCallback();
            if (callback instanceof Dialog) {
                return (Dialog) callback;
            }
        }

        return null;
    }

    public static View getCurrentDecorView() {
        try {
            Dialog dialog = getCurrentDialog();
            if (dialog != null && dialog.isShowing()) {
                Window window = dialog.getWindow();
                if (window != null) {
                    return window.getDecorView();
                }
            }
        } catch (Throwable t) {

        }
        return null;
    }

}
