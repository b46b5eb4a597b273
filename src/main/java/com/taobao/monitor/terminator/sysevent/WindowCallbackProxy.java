/*
 * Acts as the invocation handler behind a proxy of a Window.Callback. Every call is forwarded to
 * the wrapped callback, but touch and key dispatches are first shown to the listener. The listener
 * therefore sees each such event before the original callback handles it.
 */
package com.taobao.monitor.terminator.sysevent;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能：用于拦截window 事件
 */
public class WindowCallbackProxy implements InvocationHandler {

    public interface OnTouchAndKeyEventListener {

        void onTouchEvent(MotionEvent ev);

        void onKeyEvent(KeyEvent event);
    }

    public final Window.Callback callback;
    public final OnTouchAndKeyEventListener listener;

    public WindowCallbackProxy(Window.Callback origin, ActionAnalyzer onTouchEventListener) {
        callback = origin;
        listener = onTouchEventListener;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("dispatchTouchEvent".equals(name) && listener != null && args != null && args.length >= 1) {
            Object event = args[0];
            if (event instanceof MotionEvent) {
                listener.onTouchEvent((MotionEvent) event);
            }
        }
        if ("dispatchKeyEvent".equals(name) && listener != null && args != null && args.length >= 1) {
            Object event = args[0];
            if (event instanceof KeyEvent) {
                listener.onKeyEvent((KeyEvent) event);
            }
        }
        Object result;
        // If the wrapped dispatchTouchEvent throws, the exception is swallowed and false is
        // returned, as though the touch went unhandled; failures in any other method are rethrown
        // as their original cause rather than as the reflective wrapper.
        try {
            result = method.invoke(callback, args);
        } catch (InvocationTargetException e) {
            if ("dispatchTouchEvent".equals(name) && (method.getReturnType().equals(boolean.class) || method.getReturnType().equals(Boolean.class))) {
                result = false;
            } else {
                throw e.getTargetException();
            }
        }
        return result;
    }
}
