/*
 * Holds one monitored stage: its name and type, its recorded StageElement events in order, a
 * status starting as UNKNOWN, property and extra maps, tags, child names, flags and a start time.
 * Only stageName and stageType are set by the constructor, and every other field starts at its
 * default and is changed directly.
 */
package com.taobao.monitor.terminator.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 模块信息
 * 持有模块的base信息以及所有事件的信息
 */
public class Stage {
    public String name;
    // 当前模块的所有事件信息
    public final ArrayList<StageElement> elements = new ArrayList<>();

    // stage的基本信息
    public final String stageName;
    public final String stageType;

    // Stage当前状态信息
    public String status = "UNKNOWN";

    public Map properties;
    public HashMap extras;
    public final HashSet<String> tags = new HashSet<>();

    public boolean enabled = false;
    public boolean finished = false;
    public long startTime = 0L;

    public Reasons reasons;

    public final HashSet<String> children = new HashSet<>();

    public Stage(String stageName, String stageType) {
        this.stageName = stageName;
        this.stageType = stageType;
    }
}
