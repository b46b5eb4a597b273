// Stand-in for the WindVane SDK's crash-report listener (no registry serves the SDK): adds the current page
// URL to a crash report.
package com.taobao.windvane.extra.ut;

import java.util.Collections;
import java.util.Map;

public class UTCrashCaughtListner {
    public Map<String, Object> onCrashCaught(Thread thread, Throwable error) {
        return Collections.emptyMap();
    }
}
