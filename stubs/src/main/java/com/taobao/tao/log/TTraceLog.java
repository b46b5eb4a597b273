// Stand-in for the TLog SDK's structured trace log (com.taobao.tao.log.TTraceLog): one event line per call.
package com.taobao.tao.log;

import android.util.Log;

public final class TTraceLog {
    private TTraceLog() {
    }

    public static void event(LogLevel level, String id, String parentId, String module, String tag, long time,
                             String event, String errorCode, String errorMsg, int flags, String source, String ext) {
        Log.println(level.priority, module + "." + tag, "event=" + event + " id=" + id + " parent=" + parentId
                + " time=" + time + " code=" + errorCode + " msg=" + errorMsg + " from=" + source + " ext=" + ext);
    }
}
