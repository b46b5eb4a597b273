/*
 * Adds no data. When enabled, its onAction returns null, so Call receives a null map under its
 * type, and it runs on the caller's thread.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.Executor;

public class ExtendCollector extends AbsCollectorChain {

    public ExtendCollector(String type) {
        super(type);
    }

    @Override
    public final void onPrepare(Activity activity) {

    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        return null;
    }

    @Override
    public final Executor threadOn() {
        return null;
    }

}
