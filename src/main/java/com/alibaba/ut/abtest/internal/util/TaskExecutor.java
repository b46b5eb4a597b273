/*
 * Runs work on the shared AsyncTask thread pool, either at once or after a delay. Delays go
 * through a lazily created Handler on its own HandlerThread. Each delayed Runnable travels in the
 * Message's obj, and when the message is delivered the handler thread passes it to the pool, so
 * the handler thread only does the timing. hasPendingTask looks for queued messages with one
 * specific what code.
 */
package com.alibaba.ut.abtest.internal.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class TaskExecutor {

    /**
     * Volatile so threads that skip the synchronized initHandler still see a fully set handler.
     */
    public static volatile Handler handler = null;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized with a null check, so concurrent callers create at most one HandlerThread and
     * Handler.
     */
    public static synchronized void initHandler() {
      if (handler != null) {
        return;
      }

      // The thread must be started before getLooper(), which waits until the looper exists.
      HandlerThread ht = new HandlerThread("TaskExecutor");
      ht.start();
      // Anything thrown while the task is handed off is swallowed, so a bad message cannot stop
      // the looper thread.
      handler = new Handler(ht.getLooper()) {
          @Override
          public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object o = msg.obj;
                // Messages whose obj is not a Runnable are ignored.
                if (o != null && o instanceof Runnable) {
                    TaskExecutor.execute((Runnable)o);
                }
            } catch (Throwable tt) {
            }
          }
      };
    }

    public static void execute(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    /**
     * The what value lets callers find queued tasks later; a Runnable posted here runs on the
     * thread pool, not on the handler thread.
     */
    public static void executeDelayed(int what, Runnable task, long delayMillis) {
      try {
        if (handler == null) {
          initHandler();
        }
        // Message.obtain reuses a pooled message already targeted at the handler.
        Message msg = Message.obtain(handler, what);
        msg.obj = task;
        handler.sendMessageDelayed(msg, delayMillis);
      } catch (Throwable tt) {
          LogUtils.logErrorWithThrowable("TaskExecutor", tt.getMessage(), tt);
      }
    }

    /**
     * Creates the handler if needed so the check works before anything has been posted.
     */
    public static boolean hasPendingTask() {
        try {
            if (handler == null) {
              initHandler();
            }
            // Only messages posted with what 1002 count, so a task posted through executeDelayed
            // with another code is not reported.
            return handler.hasMessages(1002);
        } catch (Throwable tt) {
            LogUtils.logErrorWithThrowable("TaskExecutor", tt.getMessage(), tt);
        }
        return false;
    }

}
