/*
 * Runs the tool's notification-bar entry, debug detection and lifecycle hooks, all through the
 * application object held by Popcorn. showPopcornNotification posts an ongoing notification under
 * one fixed id that opens PopcornHomeActivity, and hidenPopcornNotification cancels that same id.
 * registerLifecycleListener and unRegisterLifecycleListener attach and detach one shared static
 * listener, but only when the request hook reports debug mode. That listener makes the
 * mock-exception view follow the app between foreground and background.
 */
package com.cydevex.popcorn.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.PopcornHomeActivity;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.controller.MockExceptionController;
import com.cydevex.popcorn.lifecycle.PopcornAppLifecycle;

import java.util.List;

public class GlobalUtil {

    /**
     * Shared by show and hide, so a new post replaces the old entry and a cancel removes exactly
     * that entry.
     */
    private static final int POPCORN_NOTIFICATION_ID = 885131;

    /**
     * One instance for the whole process, so unregistering removes the same object that was
     * registered. Both callbacks reread the mock-exception preference each time, so toggling it
     * takes effect at the next transition.
     */
    private static final PopcornAppLifecycle.PopcornLifecycleListener lifecycleListener = new PopcornAppLifecycle.PopcornLifecycleListener() {

        @Override
        public void background() {
            if (SharedPreferencesHelper.getMockException()) {
                MockExceptionController.hideExceptionView();
            }
        }

        @Override
        public void foreground(Activity activity) {
            if (SharedPreferencesHelper.getMockException()) {
                MockExceptionController.showExceptionView(activity);
            }
        }
    };

    /**
     * 移除爆米花消息小图标
     */
    public static void hidenPopcornNotification() {
        Context context = Popcorn.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(POPCORN_NOTIFICATION_ID);
    }

    public static boolean isDebug(Context applicationContext) {
        // True when the application info carries the debuggable flag.
        return (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private boolean isForegroundApp() {
        Context context = Popcorn.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String pkgname = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A missing package name or an empty or absent process list counts as not in the
        // foreground.
        if (pkgname == null || appProcesses == null || appProcesses.isEmpty())
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly after the package is considered, so other processes of
            // the app never count.
            if (appProcess.processName.equals(pkgname)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static NotificationChannel registerChannel(String channelId) {
        Context context = Popcorn.getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;
        // Below Android O, or without a notification manager, no channel is made and null is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            channel = notificationManager.getNotificationChannel(channelId);
            // An existing channel is reused unchanged; only a new one is created, with the id as
            // its name, default importance, and lights and vibration off.
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return channel;
    }

    public static NotificationChannel registerDefaultChannel() {
        return registerChannel("default_channel");
    }

    public static void registerLifecycleListener() {
        if (Popcorn.getOnPopcornRequest().isDebug()) {
            PopcornAppLifecycle.getInstance(Popcorn.getApplication()).registerLifecycleListener(lifecycleListener);
        }
    }

    /**
     * 收到'爆米花入口'消息，在通知栏显示一个小图标
     */
    public static void showPopcornNotification() {
        // Does nothing unless the notice-entry preference is on.
        if (!SharedPreferencesHelper.getNoticeEnter()) {
            return;
        }

        Log.d("popcorn", "showPopcornNotification");
        Context context = Popcorn.getApplication();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default_channel");
        // On O and later the builder is rebuilt with the id of the channel registered here, so the
        // channel exists before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = GlobalUtil.registerDefaultChannel();
            notificationBuilder = new NotificationCompat.Builder(context, channel.getId());
        }

        Intent intent = new Intent(context, PopcornHomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across posts and
        // refreshes it; immutable adds FLAG_IMMUTABLE to these flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, GlobalUtil.immutable(PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder
                .setContentTitle(Popcorn.getPopcornConfig().appName + "Mock中心入口")
                .setContentText("点击打开")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setSmallIcon(R.drawable.mock_center_notice);

        // Cancelling first makes notify post a fresh entry under the same id.
        notificationManager.cancel(POPCORN_NOTIFICATION_ID);
        notificationManager.notify(POPCORN_NOTIFICATION_ID, notificationBuilder.build());
        Log.d("popcorn", "收到通知，发送爆米花入口");
    }

    public static void unRegisterLifecycleListener() {
        if (Popcorn.getOnPopcornRequest().isDebug()) {
            PopcornAppLifecycle.getInstance(Popcorn.getApplication()).unregisterLifecycleListener(lifecycleListener);
        }
    }

    public static int immutable(int flags) {
        // Bitwise OR keeps every caller flag; for example FLAG_UPDATE_CURRENT becomes
        // FLAG_UPDATE_CURRENT plus FLAG_IMMUTABLE.
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }
}
