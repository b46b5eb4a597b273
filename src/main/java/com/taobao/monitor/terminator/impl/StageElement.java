/*
 * Holds one recorded event: its wall-clock and uptime timestamps, thread, stage, source, code and
 * parameters. A static queue bounded at 200 is polled by StageElementFactory so that instances can
 * be reused.
 */
package com.taobao.monitor.terminator.impl;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stage元素
 * Stage信息的最基本单位，每一条Stage信息均为一个事件
 */
public class StageElement {
    public long timestamp;

    public long uptimeMillis;

    // 事件码
    public String code;

    // 事件名称
    public String event;

    // 事件来源
    public String category;

    // 数据内容
    public Map params;

    public String stage;

    public String threadName;

    public static final LinkedBlockingQueue pool = new LinkedBlockingQueue(200);
}
