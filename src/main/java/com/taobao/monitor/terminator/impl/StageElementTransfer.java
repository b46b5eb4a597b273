/*
 * Renders a StageElement as one line joined by "||": HH:mm:ss wall time, uptime, thread, stage,
 * category, event, an optional code field and the params map's toString. The result is capped in
 * length, and a null element yields an empty string.
 */
package com.taobao.monitor.terminator.impl;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * StageElement Format
 */
public class StageElementTransfer implements ObjectTransfer<StageElement, String> {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static String toText(StageElement stageElement) {
        if (null == stageElement) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // No time zone is set on the formatter, so the device's default time zone applies.
        sb.append(timeFormat.format(new Date(stageElement.timestamp)));

        sb.append("||");
        sb.append(stageElement.uptimeMillis);

        // 线程
        sb.append("||");
        sb.append(stageElement.threadName);

        sb.append("||");
        sb.append(stageElement.stage);

        sb.append("||");
        sb.append(stageElement.category);

        // 事件
        sb.append("||");
        sb.append(stageElement.event);

        // 事件码
        if (!TextUtils.isEmpty(stageElement.code)) {
            sb.append("||");
            sb.append("code:");
            sb.append(stageElement.code);
        }

        sb.append("||");
        // Null params still leave a trailing "||" with nothing after it.
        sb.append(stageElement.params != null ? stageElement.params.toString() : "");
        String temp = sb.toString();
        // A 5000-character line is cut to its first 4095 characters, one fewer than the threshold,
        // while a line of exactly 4096 characters passes unchanged.
        if (temp.length() > 4096) {
            temp = temp.substring(0, 4095);
        }
        return temp;
    }

}
