/*
 * Follows activity lifecycle callbacks to track whether the app is in the foreground and which
 * activity is on top. It notifies registered listeners of foreground and background switches,
 * top-activity changes and activity destruction. Each activity is keyed by its hashCode in
 * activityStates with a stage number, and the app counts as backgrounded only when every tracked
 * activity has stopped. Listeners are called synchronously inside the callbacks, in list order.
 */
package com.efs.sdk.base.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    public               boolean                      isForeground    = false;
    /**
     * Iterated with for-each while notifying, so a listener that adds or removes listeners during
     * a callback triggers ConcurrentModificationException.
     */
    public final         ArrayList<AppStateListener>  listeners       = new ArrayList<AppStateListener>();
    public               Class[]                      ignoredActivities;
    /**
     * Weak so that holding the top activity does not keep it alive after it is destroyed.
     */
    public               WeakReference<Activity>      topActivityRef;
    /**
     * Stage codes are 0 started, 1 resumed, 2 paused and 3 stopped; destroyed activities are
     * removed.
     */
    public final         SparseArray<Integer>         activityStates  = new SparseArray<Integer>();

    public static interface AppStateListener {

        public void onAppStateChanged();

        public void onTopActivityChanged();

        public void onActivityDestroyed2();
    }

    public static ActivityLifeCycleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 0);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        // 设置前台Activity
        if (topActivityRef != null) {
            topActivityRef.clear();
        }
        // Replaced on every resume, so the most recently resumed activity is treated as the top
        // one.
        topActivityRef = new WeakReference<Activity>(activity);
        Log.debug("WPK.ActivityLifeCycle", "handleTopActivity:".concat(String.valueOf(activity)));
        for (AppStateListener listener : listeners) {
            listener.onTopActivityChanged();
        }
        // 更新Activity状态
        activityStates.put(activity.hashCode(), 1);

        // 处理前后台切换
        if (!isForeground) {
            // isForeground is already true while these listeners run.
            isForeground = true;
            Log.debug("WPK.ActivityLifeCycle", "handleForeground");
            for (AppStateListener listener : listeners) {
                listener.onAppStateChanged();
            }
        }

        // 忽略过滤的activity
        if (ignoredActivities != null) {
            for (Class ignoredActivity : ignoredActivities) {
                if (activity.getClass().equals(ignoredActivity)) {
                    return;
                }
            }
        }
        isForeground = true;
    }


    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 2);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStates.put(activity.hashCode(), 3);

        // Example: if A is at 3 and B is still at 2, this returns and the app stays in the
        // foreground; once B also reaches 3 the loop finishes and background is reported.
        for (int i = 0; i < activityStates.size(); i++) {
            int state = activityStates.valueAt(i);
            if (state != 3) {
                return;
            }
        }
        isForeground = false;
        Log.debug("WPK.ActivityLifeCycle", "handleBackground");
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }

        // Removal takes the activity out of the all-stopped check, and no background evaluation
        // happens here.
        activityStates.remove(activity.hashCode());
        Log.debug("WPK.ActivityLifeCycle", "handleActivityDestroyed:".concat(String.valueOf(activity)));
        for (AppStateListener listener : listeners) {
            listener.onActivityDestroyed2();
        }
    }
}
