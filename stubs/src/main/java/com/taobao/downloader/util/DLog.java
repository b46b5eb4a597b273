// Stand-in for the downloader SDK's log formatter (com.taobao.downloader.util.DLog.format): "step: args".
package com.taobao.downloader.util;

import java.util.Arrays;

public final class DLog {
    private DLog() {
    }

    public static String format(String step, Object[] args) {
        return step + ": " + Arrays.toString(args);
    }
}
