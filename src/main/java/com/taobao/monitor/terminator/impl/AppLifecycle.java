/*
 * Feeds Android activity and fragment lifecycle callbacks into a StageLifecycle, recording one
 * named system event per callback. Activity creation also begins a stage, and pausing finishes
 * one. On creation, when the needFragmentLifecycle switch is on (the default), a FragmentLifecycle
 * is registered on each FragmentActivity to record fragment transitions. On resume, if the
 * lifecycle is a StageEyeImpl that has no ActionAnalyzer yet, the window callback is wrapped in a
 * dynamic proxy that routes window events through a new ActionAnalyzer.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.sysevent.ActionAnalyzer;
import com.taobao.monitor.terminator.sysevent.WindowCallbackProxy;

import java.lang.reflect.Proxy;

/**
 * beginStage runs before the onCreated event is recorded, and on pause the event is recorded
 * before finishStage, so each stage boundary call sits on the outside of its own event.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives every recorded event, including fragment events, which reach it through the inner
     * class's reference to this outer object.
     */
    public final StageLifecycle stageLifecycle;

    /**
     * The cast requires Global's context to be an Application; otherwise ClassCastException is
     * thrown and no callbacks are registered.
     */
    public AppLifecycle(StageLifecycle stageLifecycle) {
        ((Application) Global.getInstance().context).registerActivityLifecycleCallbacks(this);
        this.stageLifecycle = stageLifecycle;
    }

    // APP启动事件
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Stage追踪启动
        stageLifecycle.beginStage(activity);

        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onCreated");
        // The switch defaults to on; only a stored value other than "true" (ignoring case) turns
        // fragment tracking off.
        if (Switcher.getBoolean("needFragmentLifecycle", true)) {
                // Only FragmentActivity exposes getSupportFragmentManager; passing true also
                // delivers callbacks for fragments nested in child fragment managers.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(new FragmentLifecycle(activity), true);
                }
        }
    }

    // APP Destroy事件
    @Override
    public final void onActivityDestroyed(Activity activity) {
        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onDestroyed");
    }

    // APP paused事件
    @Override
    public final void onActivityPaused(Activity activity) {
        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onPaused");
        // Stage追踪结束
        stageLifecycle.finishStage(activity);
    }

    // APP resumed事件
    @Override
    public final void onActivityResumed(Activity activity) {
        // 拦截Window.Callback，ActionAnalyzer 捕获Activity的action。
        if (stageLifecycle instanceof StageEyeImpl){
            // The window hook applies only to StageEyeImpl.
            StageEyeImpl impl = (StageEyeImpl) stageLifecycle;
            // getWindow can return null for an activity without a window, and then the hook is
            // skipped for this resume only.
            Window window = activity.getWindow();
            if (window != null) {
                try {
                    Window.Callback callback = window.getCallback();
                    // The hook is installed at most once per StageEyeImpl: after the first
                    // success, actionAnalyzer is non-null and later activities keep their own
                    // window callbacks. A null callback leaves actionAnalyzer null, so a later
                    // resume tries again.
                    if (callback != null && impl.actionAnalyzer == null) {
                        // The analyzer is stored on impl before wrapping, and that stored value is
                        // what the null check above tests on later resumes.
                        impl.actionAnalyzer = new ActionAnalyzer(new ActionCallbackImpl(impl));
                        ClassLoader classLoader = impl.getClass().getClassLoader();
                        // WindowCallbackProxy holds both the original callback and the analyzer
                        // that receives the intercepted window events.
                        WindowCallbackProxy proxy = new WindowCallbackProxy(callback, impl.actionAnalyzer);
                        // The proxy implements only Window.Callback and is defined in impl's class
                        // loader; it replaces the original callback on this window.
                        window.setCallback((Window.Callback) Proxy.newProxyInstance(classLoader,
                                new Class[]{Window.Callback.class}, proxy));
                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so the resume event below is still
                    // recorded.
                    e.printStackTrace();
                }
            }
        }
        // Recorded after the hook attempt, whatever the StageLifecycle type.
        stageLifecycle.recordSystemEvent(activity, "onResumed");
    }

    // onSaveInstanceState事件
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onActivitySaveInstanceState");
    }

    // APP started事件
    @Override
    public final void onActivityStarted(Activity activity) {
        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onStarted");
    }

    // APP stopped事件
    @Override
    public final void onActivityStopped(Activity activity) {
        // 系统事件追踪
        stageLifecycle.recordSystemEvent(activity, "onStopped");
    }

    /**
     * One instance is registered each time a FragmentActivity is created while the switch is on,
     * and it records every fragment transition against that activity.
     */
    public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
        /**
         * The host activity under which all fragment events, nested fragments included, are
         * recorded.
         */
        public final Activity activity;

        public FragmentLifecycle(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFragmentActivityCreated(FragmentManager fm, Fragment f,
                Bundle savedInstanceState) {
            // Every override calls the superclass first and only then records the event.
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            // The event name is the fragment's toString with the callback name appended directly,
            // so a fragment that prints as X becomes XonFragmentActivityCreated.
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentActivityCreated");
        }

        @Override
        public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentAttached");
        }

        @Override
        public final void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentCreated");
        }

        @Override
        public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentDestroyed");
        }

        @Override
        public final void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentDetached");
        }

        @Override
        public final void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentPaused");
        }

        @Override
        public final void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            // Only this callback puts an underscore before its name, so its event reads as
            // X_onFragmentPreAttached.
            stageLifecycle.recordSystemEvent(activity, f.toString() + "_onFragmentPreAttached");
        }

        @Override
        public final void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentPreCreated(fm, f, savedInstanceState);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentPreCreated");
        }

        @Override
        public final void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentResumed");
        }

        @Override
        public final void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentSaveInstanceState");
        }

        @Override
        public final void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentStarted");
        }

        @Override
        public final void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentStopped");
        }

        @Override
        public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentViewCreated");
        }

        @Override
        public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            stageLifecycle.recordSystemEvent(activity, f.toString() + "onFragmentViewDestroyed");
        }
    }

}
