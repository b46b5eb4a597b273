/*
 * Reads touch and key events forwarded from the window callback proxy and passes them on to a
 * Callback. A down touch below the top band (status bar plus 48dp) starts tracking and calls
 * onPullStart. Move events then add up vertical travel until it reaches 20dp, which sets
 * slideTriggered. Key events are forwarded only on key down.
 */
package com.taobao.monitor.terminator.sysevent;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.utils.DeviceUtils;

import java.lang.reflect.Field;

public class ActionAnalyzer implements WindowCallbackProxy.OnTouchAndKeyEventListener {

    public final static int topRegionHeight = DeviceUtils.dp2px(48);

    public final static int statusBarHeight;

    public final static int moveThreshold = DeviceUtils.dp2px(20);

    static {
        // Looks up the system status bar height through reflection on the internal dimen class,
        // and falls back to 24dp if any step throws.
        int height;
        try {
            Class<?> clz = Class.forName("com.android.internal.R$dimen");
            Object obj = clz.newInstance();
            Field field = clz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            height = Global.getInstance().context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            Log.d("ActionAnalyzer", "get status bar height fail");
            e.printStackTrace();
            height = DeviceUtils.dp2px(24);
        }
        statusBarHeight = height;
    }

    public interface Callback {

        void onTouchEvent(MotionEvent event);

        void onKeyEvent(KeyEvent event);

        void onPullStart();

    }

    public final Callback callback;

    public boolean slideTriggered = false;

    public boolean tracking = false;

    public int moveDistance = 0;

    public float downY;

    public ActionAnalyzer(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) {
                    callback.onTouchEvent(ev);
                    // Example: a 72px status bar and a 144px 48dp band give 216px, so a down at
                    // y=200 is forwarded but not tracked, and one at y=300 is tracked.
                    if (!(ev.getY() > topRegionHeight + statusBarHeight)) {
                        break;
                    }
                    downY = ev.getY();
                    tracking = true;
                    callback.onPullStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || slideTriggered) {
                    break;
                }
                float mY = ev.getY();
                // Each move adds its distance from the down point, not from the previous move, and
                // the compound assignment truncates the sum to int; with downY 500, moves at 520
                // and 530 add 20 and then 30.
                moveDistance += Math.abs(mY - downY);
                if (moveDistance >= moveThreshold) {
                    slideTriggered = true;
                }
                break;
            default:
                tracking = false;
                break;
        }
    }

    @Override
    public final void onKeyEvent(KeyEvent event) {
        if (callback != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            callback.onKeyEvent(event);
        }
    }

}
