/*
 * Static wrappers that read colour components, create and enqueue job work items, fetch a job
 * service engine's binder, and set a configuration's colour mode.
 */
package app.compat.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.IBinder;


public abstract class CompatJobHelper {
    /**
     * Component indexes follow the colour's colour space; in an RGB space 0, 1 and 2 are red,
     * green and blue, which the three getters assume.
     */
    public static float getRed(Color color) {
        return color.getComponent(0);
    }

    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getEngineBinder(android.app.job.JobServiceEngine engine) {
        return engine.getBinder();
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
