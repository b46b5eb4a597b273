/*
 * Settings screen whose rows each toggle one debugging feature. Each row is a container holding a
 * switch and a label with shared child ids, so lookups go through the row view. Switch states load
 * from SharedPreferencesHelper and toggles write back there; the network interceptors are then
 * reapplied to MTopManager from the stored value. initSwitch applies the stored interceptor state
 * without any UI and is called from Popcorn.init and the home screen. The floating-button row is
 * rebuilt in onResume because overlay permission can change while the user is in system settings.
 */
package com.cydevex.popcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cydevex.popcorn.controller.MockExceptionController;
import com.cydevex.popcorn.mtop.MTopManager;
import com.cydevex.popcorn.util.GlobalUtil;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.SharedPreferencesHelper;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.ui.FloatIconPage;
import com.didichuxing.doraemonkit.ui.base.FloatPageManager;
import com.didichuxing.doraemonkit.util.SharedPrefsUtil;

public class PopcornSwitchActivity extends AppCompatActivity {

    /**
     * Labels for the mock-platform row, chosen by the stored online flag.
     */
    private final static String MOCK_PLATFORM_DAILY = "Mock平台环境 (当前正在使用Mock平台日常环境)";
    private final static String MOCK_PLATFORM_ONLINE = "Mock平台环境 (当前正在使用Mock平台线上环境)";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popcorn_switch_page_layout);

        initMtopInterceptorLayout();

        initMockResponseLayout();

        initMockPlatformLayout();

        initNoticeLayout();

        initDoraemonkitLayout();

        initEnableToastLayout();

        initItemJSONShow();

        // Runs on every creation and shows or hides the exception view from the stored flag; no
        // row on this screen changes that flag.
        setMockExceptionInterceptor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the overlay permission and float page state after the user returns from the
        // system permission screen.
        initDoraemonkitLayout();
    }

    /**
     * Reads the stored flag rather than the switch, so it must run after the flag is saved, as
     * onMockPlatformChecked does.
     */
    private void updateMockPlatformTextView() {
        // 更改TextView的信息
        boolean isOnline = SharedPreferencesHelper.isMockPlatformOnLineEnv();
        LinearLayout mockPlatformLayout = findViewById(R.id.popcorn_mock_platform);

        TextView mockPlatformTV = mockPlatformLayout.findViewById(R.id.popcorn_list_item_switch_button_label);
        mockPlatformTV.setText(isOnline ? MOCK_PLATFORM_ONLINE : MOCK_PLATFORM_DAILY);
    }

    private void onMockPlatformChecked(CompoundButton buttonView, boolean checked) {
        SharedPreferencesHelper.setMockPlatformOnlineEnv(checked);

        String toastText = checked ? "已打开使用mock平台线上地址！" : "已打开使用mock平台日常地址！";
        updateMockPlatformTextView();

        PopUtil.toast(toastText);
    }

    /**
     * The switch is set before the listener is attached, so loading the saved state neither
     * rewrites it nor shows a toast; the other rows keep the same order.
     */
    private void initMockPlatformLayout() {
        LinearLayout layout = findViewById(R.id.popcorn_mock_platform);
        // 更改TextView的信息
        boolean isOnline = SharedPreferencesHelper.isMockPlatformOnLineEnv();
        updateMockPlatformTextView();

        // 提前获取switch
        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(isOnline);
        switchCompat.setOnCheckedChangeListener(this::onMockPlatformChecked);
    }

    /**
     * Saves the choice and shows or hides the notification entry at once.
     */
    static void onNoticeChecked(CompoundButton buttonView, boolean checked) {
        SharedPreferencesHelper.setNoticeEnter(checked);
        PopUtil.toast(checked ? "已经开启通知入口" : "已经关闭通知入口");

        if (checked) {
            GlobalUtil.showPopcornNotification();
        } else {
            GlobalUtil.hidenPopcornNotification();
        }
    }

    private void initNoticeLayout() {
        LinearLayout layout = findViewById(R.id.popcorn_setting_notice);

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("Mock通知栏入口");

        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(SharedPreferencesHelper.getNoticeEnter());

        switchCompat.setOnCheckedChangeListener(PopcornSwitchActivity::onNoticeChecked);
    }

    /**
     * The flag is saved before setMockResponseInterceptor, which reads it back from preferences to
     * decide whether to add or remove the interceptor.
     */
    static void onMockResponseChecked(CompoundButton buttonView, boolean checked) {
        SharedPreferencesHelper.setMockResponse(checked);
        PopUtil.toast(checked ? "已经开启Mock数据\n可能会影响网络请求时间" : "已经关闭数据Mock");

        setMockResponseInterceptor();
    }

    private void initMockResponseLayout() {
        LinearLayout layout = findViewById(R.id.popcorn_setting_mock_response);

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("Mock接口");

        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(SharedPreferencesHelper.getMockResponse());

        switchCompat.setOnCheckedChangeListener(PopcornSwitchActivity::onMockResponseChecked);
    }

    /**
     * Same order as the mock toggle: save first, then reapply the request interceptor from the
     * stored value.
     */
    static void onMtopInterceptorChecked(CompoundButton buttonView, boolean checked) {
        SharedPreferencesHelper.setMtopRequestInterceptor(checked);
        PopUtil.toast(checked ? "已经开启网络抓包\n可能会影响网络请求时间" : "已经关闭网络抓包");

        setMTopRequestInterceptor();
    }

    /**
     * Called from onCreate and onResume. The listener is cleared first, so the programmatic
     * setChecked cannot fire the earlier listener and open the permission screen or remove the
     * float page. The switch is on only when overlay permission is granted and the float icon page
     * exists.
     */
    private void initDoraemonkitLayout() {
        LinearLayout layout = findViewById(R.id.popcorn_setting_doraemonkit);
        SwitchCompat swicher = layout.findViewById(R.id.popcorn_list_item_switch_button);
        swicher.setOnCheckedChangeListener(null);
        swicher.setChecked(
                Settings.canDrawOverlays(DoraemonKit.APPLICATION)
                && FloatPageManager.getInstance().getFloatPage("float_icon_tag") != null)
        ;

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("啄木鸟Window悬浮Btn");

        swicher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The wish to show the float kit is saved even without permission; the page
                    // itself is shown only once drawing overlays is allowed.
                    SharedPrefsUtil.putBoolean(DoraemonKit.APPLICATION, "SP_KEY_IS_CAN_SHOW_FLOAT_KIT", true);
                    if (Settings.canDrawOverlays(DoraemonKit.APPLICATION)) {
                        DoraemonKit.show(DoraemonKit.APPLICATION);
                    } else {
                        Context context = DoraemonKit.APPLICATION;
                        if (!Settings.canDrawOverlays(context)) {
                            Toast.makeText(context, context.getText(R.string.dk_float_permission_toast), Toast.LENGTH_SHORT).show();
                            // Opens this app's overlay permission page. The Application context is
                            // not an Activity, so a new task is required, and resolveActivity
                            // avoids a crash where no screen handles the action.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Turning the switch off saves the choice and removes the float icon page.
                    SharedPrefsUtil.putBoolean(DoraemonKit.APPLICATION, "SP_KEY_IS_CAN_SHOW_FLOAT_KIT", false);
                    FloatPageManager.getInstance().remove(FloatIconPage.class);
                }
            }
        });
    }

    /**
     * Only saves the choice; nothing else changes right away.
     */
    private void initEnableToastLayout() {
        ViewGroup layout = findViewById(R.id.popcorn_enable_toast);
        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(SharedPreferencesHelper.isEnableToast());

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("爆米花Toast开关");

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferencesHelper.setEnableToast(isChecked);
            }
        });
    }

    private void initMtopInterceptorLayout() {
        LinearLayout layout = findViewById(R.id.popcorn_setting_mtop_interceptor);

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("网络请求抓包");

        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(SharedPreferencesHelper.getMtopRequestInterceptor());

        switchCompat.setOnCheckedChangeListener(PopcornSwitchActivity::onMtopInterceptorChecked);
    }

    /**
     * Like the toast row, this only saves whether long-pressing a card shows its JSON.
     */
    private void initItemJSONShow() {
        ViewGroup layout = findViewById(R.id.popcorn_enable_item_json);
        SwitchCompat switchCompat = layout.findViewById(R.id.popcorn_list_item_switch_button);
        switchCompat.setChecked(SharedPreferencesHelper.isShowItemJSON());

        TextView tips = layout.findViewById(R.id.popcorn_list_item_switch_button_label);
        tips.setText("长按卡片json展示开关");

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferencesHelper.enableItemJSONShow(isChecked);
            }
        });
    }

    /**
     * Adds or removes the mock-response interceptor to match the stored flag; both the toggle and
     * initSwitch use it.
     */
    public static void setMockResponseInterceptor() {
        boolean isOpen = SharedPreferencesHelper.getMockResponse();
        if (isOpen) {
            MTopManager.getInstance().addMockResponseInterceptor();
        } else {
            MTopManager.getInstance().removeResponseInterceptor();
        }
    }

    /**
     * Instance method because showExceptionView takes this activity.
     */
    private void setMockExceptionInterceptor() {
        boolean isOpen = SharedPreferencesHelper.getMockException();
        if (isOpen) {
            MTopManager.getInstance().addMockExceptionInterceptor();
            MockExceptionController.showExceptionView(this);
        } else {
            MTopManager.getInstance().removeMockExceptionInterceptor();
            MockExceptionController.closeExceptionView();
        }
    }

    /**
     * Adds or removes the request capture interceptor to match the stored flag.
     */
    public static void setMTopRequestInterceptor() {
        boolean isOpen = SharedPreferencesHelper.getMtopRequestInterceptor();
        if (isOpen) {
            MTopManager.getInstance().addRequestInterceptor();
        } else {
            MTopManager.getInstance().removeRequestInterceptor();
        }
    }

    /**
     * Applies both stored network interceptor flags without needing an Activity; the exception
     * interceptor is left to setMockExceptionInterceptor.
     */
    public static void initSwitch() {
        setMockResponseInterceptor();
        setMTopRequestInterceptor();
    }
}
