/*
 * Tracks whether any activity of the app is in the foreground by hooking one process-wide instance
 * into the Application's activity lifecycle callbacks, and tells registered listeners when that
 * state flips. A resume marks the app as foreground at once, while a pause only schedules a check
 * 500 ms later, so moving from one activity to the next does not report background. The app must
 * call init, directly or through a parameterised getInstance, before the no-argument getInstance
 * can be used.
 */
package com.cydevex.popcorn.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitor Application lifecycle globally and broadcast switch events.
 * <p>
 * Example usage:
 * <pre>{@code
 * <code>
 * // do this once, e.g. in your Application.onCreate():
 * PopcornAppLifecycle.init(this);
 *
 * // thereafter from anywhere in the app:
 * PopcornAppLifecycle instance = PopcornAppLifecycle.getInstance();
 * if (instance.isForeground()) { ... }
 * </code>
 * }</pre>
 */
public class PopcornAppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = PopcornAppLifecycle.class.getCanonicalName();

    /**
     * app background <-> foreground delay
     */
    private static final long CHECK_DELAY = 500;

    /**
     * Monitor Application lifecycle listener
     */
    public interface PopcornLifecycleListener {
        /**
         * The Application is running in the background {@link #CHECK_DELAY} milliseconds later
         */
        void background();

        /**
         * The Application enters the state, which is running in the foreground
         *
         * @param activity current foreground {@link Activity}
         */
        void foreground(Activity activity);
    }

    /**
     * Assigned only inside init; every getInstance variant returns it.
     */
    private static PopcornAppLifecycle sInstance;

    /**
     * mForeground is the reported state, and mPaused records whether the latest callback was a
     * pause. Both must be true when the delayed check runs for background to be reported.
     */
    private boolean mForeground = false;
    private boolean mPaused = true;

    /**
     * Holds the one pending background check, so a later pause or resume can cancel it.
     */
    private Runnable mCheckTask;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the instance; init
     * must therefore run on a Looper thread such as the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Copy-on-write, so a listener can register or unregister during a callback without breaking
     * the loop; a listener added twice is called twice.
     */
    private List<PopcornLifecycleListener> mListeners = new CopyOnWriteArrayList<>();

    public static PopcornAppLifecycle getInstance(Application application) {
        if (sInstance == null) {
            init(application);
        }
        return sInstance;
    }

    public static PopcornAppLifecycle getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();

            // Falls back to init only when the application context is an Application; otherwise it
            // throws instead of returning null.
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }

            throw new IllegalStateException(
                    "Foreground is not initialised and cannot obtain the Application object");
        }
        return sInstance;
    }

    public static PopcornAppLifecycle getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return sInstance;
    }

    public static PopcornAppLifecycle init(Application application) {
        // Repeat calls return the first instance and ignore the new argument, so the callbacks are
        // registered only once.
        if (sInstance == null) {
            sInstance = new PopcornAppLifecycle();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    private void onBackground() {
        mPaused = true;
        // Cancelling the previous check keeps a single pending task, timed from the latest pause.
        if (mCheckTask != null) {
            mHandler.removeCallbacks(mCheckTask);
        }

        mHandler.postDelayed(mCheckTask = new Runnable() {
            @Override
            public void run() {
                // Example: activity A pauses and B resumes 50 ms later; onForeground clears
                // mPaused and removes this task, so nothing fires. If nothing resumes within 500
                // ms, both flags are true and background is reported once.
                if (mForeground && mPaused) {
                    mForeground = false;
                    Log.d(TAG, "went background");
                    for (PopcornLifecycleListener listener : mListeners) {
                        // Each listener call is guarded, so one that throws does not stop the rest
                        // from being told.
                        try {
                            listener.background();
                        } catch (Exception e) {
                            Log.d(TAG, "PopcornLifecycleListener threw exception!", e);
                        }
                    }
                } else {
                    Log.d(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    private void onForeground(Activity activity) {
        mPaused = false;
        // Foreground is announced only on a real transition; a resume while already in the
        // foreground, as between activities, just logs.
        boolean wasBackground = !mForeground;
        mForeground = true;
        if (mCheckTask != null) {
            mHandler.removeCallbacks(mCheckTask);
        }

        if (wasBackground) {
            Log.d(TAG, "went foreground");
            for (PopcornLifecycleListener listener : mListeners) {
                try {
                    listener.foreground(activity);
                } catch (Exception e) {
                    Log.d(TAG, "PopcornLifecycleListener threw exception!", e);
                }
            }
        } else {
            Log.d(TAG, "still foreground");
        }
    }

    /**
     * Is the application running in the background
     */
    public boolean isBackground() {
        return !mForeground;
    }

    /**
     * Is the application running in the foreground
     */
    public boolean isForeground() {
        return mForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        onForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onBackground();
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * @param listener Listener
     */
    public void registerLifecycleListener(PopcornLifecycleListener listener) {
        mListeners.add(listener);
    }

    /**
     * @param listener Listener
     */
    public void unregisterLifecycleListener(PopcornLifecycleListener listener) {
        mListeners.remove(listener);
    }
}
