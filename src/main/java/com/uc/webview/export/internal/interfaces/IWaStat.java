/*
 * Feeds statistics into the WaStatImp singleton through static helpers on the nested WaStat class.
 * Strings, events and valued events go straight to its stat method, each with different count and
 * flag arguments. Pairs are instead stamped with a time, sdk_sn and version, then appended to its
 * pendingStats list under its lock. scheduleUpload later queues an UploadTask on its thread pool
 * after 15 seconds. The four report helpers each check for an initialised instance first and
 * print, rather than rethrow, any Throwable.
 */
package com.uc.webview.export.internal.interfaces;

import android.util.Pair;

import com.uc.webview.export.Build;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.utility.MemoryCache;
import com.uc.webview.export.internal.uc.wa.UploadTask;
import com.uc.webview.export.internal.uc.wa.WaStatImp;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.StatThreadPool;
import com.uc.webview.export.internal.utility.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Api
public interface IWaStat {
    @Api
    public class WaStat {

        /**
         * Passes a String to stat with the arguments 0, 0, null, 1. A null argument matches
         * neither instanceof check, so nothing is recorded.
         */
        public static void reportStat(String stat) {
            if (stat instanceof String) {
                try {
                    if (WaStatImp.getInstance() != null) {
                        WaStatImp.getInstance().stat(stat, 0, 0, null, 1);
                    } else {
                        Log.logDebug("SDKWaStat", "stat>>WaStatImp not inited");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ((Object) stat instanceof Pair) {
                reportPair((Pair) (Object) stat);
            }

        }

        /**
         * Counts one occurrence of subtype with the given label. stat receives 1, 1, label and a
         * final 0, unlike reportStat, which passes 0, 0, null, 1.
         */
        public static void reportEvent(String subtype, String label) {
            try {
                if (WaStatImp.getInstance() != null) {
                    WaStatImp.getInstance().stat(subtype, 1, 1, label, 0);
                } else {
                    Log.logDebug("SDKWaStat", "stat>>WaStatImp not inited");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        /**
         * Works like reportEvent except that the third stat argument is the caller's value. For
         * example, value 250 passes subtype, 1, 250, label, 0.
         */
        public static void reportStatWithValue(int value, String subtype, String label) {
            try {
                if (WaStatImp.getInstance() != null) {
                    WaStatImp.getInstance().stat(subtype, 1, value, label, 0);
                } else {
                    Log.logDebug("SDKWaStat", "stat>>WaStatImp not inited");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        /**
         * Queues the event for later upload instead of calling stat. first must be a String and
         * second a HashMap; otherwise the casts throw and the exception is only printed.
         */
        public static void reportPair(Pair eventWithTime) {
            try {
                if (WaStatImp.getInstance() == null) {
                    Log.logDebug("SDKWaStat", "stat>>WaStatImp not inited");
                    return;
                }
                WaStatImp impl = WaStatImp.getInstance();
                // Validation runs before the lock is taken, and anything it throws is caught
                // below, so the event is dropped.
                WaStatImp.validate(eventWithTime);
                ((HashMap) eventWithTime.second).toString();
                // The lock guards pendingStats, which is created lazily on first use, so
                // concurrent reporters append to one shared list.
                synchronized (impl.lock) {
                    if (impl.pendingStats == null) {
                        impl.pendingStats = new ArrayList<>();
                    }
                    // The caller's map is changed in place. tm gets the current time in
                    // impl.dateFormat, and sdk_sn and ver overwrite any keys of the same name
                    // already present.
                    Date date = new Date(System.currentTimeMillis());
                    ((HashMap) eventWithTime.second).put("tm", impl.dateFormat.format(date));
                    Map second = (Map) eventWithTime.second;
                    second.put("sdk_sn", "230928114504");
                    second.put("ver", Build.Version.NAME);
                    impl.pendingStats.add(new WaStatImp.StatItem((String) eventWithTime.first, (Map) eventWithTime.second));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns without scheduling when WaStatImp is uninitialised or MemoryCache holds a
         * non-empty process_private_data_dir_suffix. Otherwise each call schedules its own
         * UploadTask, so repeated calls queue repeated uploads. Unlike the report helpers, it
         * catches nothing.
         */
        public static void scheduleUpload() {
            if (WaStatImp.getInstance() != null) {
                WaStatImp impl = WaStatImp.getInstance();
                if (StringUtil.isNotEmpty((String) MemoryCache.getInstance().get("process_private_data_dir_suffix"))) {
                    return;
                }
                StatThreadPool pool = impl.getThreadPool();
                UploadTask task = new UploadTask(impl);
                // Upload after a 15 second delay
                pool.executor.schedule(task, 15000L, TimeUnit.MILLISECONDS);
            }

        }

        /**
         * Declares an empty nested interface annotated with Api, with no callbacks.
         */
        @Api
        public interface ISaveListener {
        }
    }
}
