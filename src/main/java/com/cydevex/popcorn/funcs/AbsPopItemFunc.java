/*
 * Base for menu entries that open a page when tapped: subclasses give a name and icon resource and
 * may override the page class and three gate flags, which default to null and false. onClick
 * checks the gates in a fixed order (login, then the request interceptor switch, then the mock
 * response switch) and stops at the first that fails. Only when every gate passes and a page class
 * is set does it start that page.
 */
package com.cydevex.popcorn.funcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.PopcornSwitchActivity;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.dialog.TipDialog;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.SharedPreferencesHelper;
import com.didichuxing.doraemonkit.kit.IKit;


public abstract class AbsPopItemFunc implements IPopItemFunc, IKit {

    @Override
    public @StringRes
    abstract int getName();

    @Override
    public @DrawableRes
    abstract int getIcon();

    @Override
    public Class<?> getPageClass() {
        return null;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public boolean isNeedOpenCharles() {
        return false;
    }

    @Override
    public boolean isNeedOpenMockResponse() {
        return false;
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public void onClick(Context context) {
        // A failed login check returns silently, with no dialog, unlike the two switch checks
        // below.
        if (isNeedLogin()) {
            if (!Popcorn.getOnPopcornRequest().isLogin()) {
                return;
            }
        }
        if (isNeedOpenCharles()) {
            if (!SharedPreferencesHelper.getMTopRequestInterceptor()) {
                showDialog(context, "抓包功能还没有开启哦~");
                return;
            }
        }
        if (isNeedOpenMockResponse()) {
            if (!SharedPreferencesHelper.getMockResponse()) {
                showDialog(context, "Mock接口功能还没有开启哦~");
                return;
            }
        }
        // With the default null page class, a tap that passes every gate does nothing.
        if (getPageClass() != null) {
            Intent intent = new Intent(context, getPageClass());
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    private void showDialog(Context context, String content) {
        // An Activity can host the dialog, which lets the user choose to open the switch page; any
        // other context gets a toast and goes straight to the switch page in a new task.
        if (context instanceof Activity) {
            TipDialog dialog = new TipDialog(context, R.style.EnvActionSheetDialogStyle);
            dialog.setContent(content);
            dialog.setCancelButtonText("知道了");
            dialog.setConfirmButtonText("去开启");
            dialog.setOnConfirmClickListener(d -> launchSwitchPage(context, d));
            dialog.show();
        } else {
            PopUtil.toast("请先开启相关入口开关");
            Intent intent = new Intent(context, PopcornSwitchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchSwitchPage(Context context, TipDialog dialog) {
        openSwitchPageAndDismiss(context, dialog);
    }

    /**
     * The launch carries no new-task flag, so the context must be able to start activities
     * directly, as the Activity branch of showDialog provides; the dialog is dismissed after the
     * launch.
     */
    private static void openSwitchPageAndDismiss(Context context, TipDialog dialog) {
        context.startActivity(new Intent(context, PopcornSwitchActivity.class));
        dialog.dismiss();
    }
}
