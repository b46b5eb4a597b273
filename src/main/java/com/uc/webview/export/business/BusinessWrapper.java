/*
 * Hands out one shared BusinessSetupTask, created lazily under a class lock and tagged as the root
 * task, after recording the init-start stage; each call also stores the given context as the
 * CONTEXT param.
 */
package com.uc.webview.export.business;

import android.content.Context;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.business.setup.BusinessSetupTask;
import com.uc.webview.export.internal.setup.AppContextHolder;

@Api
public class BusinessWrapper {
    public static BusinessSetupTask setupTask;

    public static BusinessSetupTask getSetupTask(Context context) {
        // The instanceof test is false only for null, so a null context goes on as null.
        AppContextHolder.onStage(AppContextHolder.Stage.INIT_START, context instanceof Context ? context : null);
        BusinessSetupTask task;
        synchronized (BusinessWrapper.class) {
            if (setupTask == null) {
                setupTask = new BusinessSetupTask();
                setupTask.putParam("BusinessSetupTask", "root_task_key");
            }
            // Copying the field to a local inside the lock lets the rest of the method use the
            // task without holding it.
            task = setupTask;
        }
        task.putParam(context, "CONTEXT");
        return task;
    }
}
