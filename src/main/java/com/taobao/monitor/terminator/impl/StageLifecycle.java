/*
 * Page lifecycle hooks that open, close and annotate the stage of one Activity, implemented by
 * StageEyeImpl.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;

public interface StageLifecycle {

    void beginStage(Activity activity);

    void finishStage(Activity activity);

    void recordSystemEvent(Activity activity, String type);
}
