/*
 * Sub-step of setup holding a param map and the latest status pair. A status change, whether set
 * directly, received as a Pair, or forwarded from a child task through ParentStatusCallback, is
 * stored and then announced as a "stat" event.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 子初始化任务类
 */
public class UCSubSetupTask<RETURN_TYPE extends UCSubSetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends UCSubSetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends UCAsyncTask<RETURN_TYPE, CALLBACK_TYPE> {

    // SDK 初始化参数
    public ConcurrentHashMap params = new ConcurrentHashMap();

    // 状态对
    public Pair statusPair;

    // SDK 基础配置
    public BasePackageInfo config;

    public UCSubSetupTask() {
        super(null);
    }

    public final void updateStatus(Pair statusPair) {
        this.statusPair = statusPair;
        // The pair is stored first so that "stat" listeners read the new value.
        dispatchEvent("stat");
    }

    public final void setParams(ConcurrentHashMap params) {
        // A private copy, so later edits to the caller's map do not reach this task;
        // ConcurrentHashMap rejects null keys or values.
        ConcurrentHashMap map = new ConcurrentHashMap();
        map.putAll(params);
        this.params = map;
    }

    public final class ParentStatusCallback<CB_TYPE extends UCSubSetupTask<CB_TYPE, CB_TYPE>> implements ValueCallback {

        @Override
        public final void onReceiveValue(Object task) {
            Pair statusPair = ((UCSubSetupTask) task).statusPair;
            UCSubSetupTask.this.updateStatus(statusPair);
        }
    }

    public final void putParam(Object param, String key) {
        // A null param clears the key, since ConcurrentHashMap cannot store null values.
        if (param == null) {
            params.remove(key);
        } else {
            params.put(key, param);
        }
    }

    public final Context getContext() {
        // Returns null if no context was put under CONTEXT.
        return (Context) params.get("CONTEXT");
    }

    public void onReceiveValue(Object param) {
        Pair object = (Pair) param;
        updateStatus(object);
    }
}
