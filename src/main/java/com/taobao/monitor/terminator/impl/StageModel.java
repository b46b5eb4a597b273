/*
 * Contract for one page's stage. Events are added while the page is open, and page type, inner
 * URL, extras and visible duration are set when it finishes. analyze then evaluates everything
 * collected, and hasErrors lets StageEyeImpl decide whether the page is reported.
 */
package com.taobao.monitor.terminator.impl;

import java.util.HashMap;

public interface StageModel {
    /**
     * 设置扩展信息
     */
    void setExtras(HashMap hashMap);

    /**
     * 分析所有事件
     */
    void analyze();

    /**
     * 添加事件
     */
    void addElement(StageElement element);

    /**
     * 是否有错误
     */
    boolean hasErrors();

    /**
     * 设置可视时长
     */
    void setVisibleDuration(long visibleDuration);

    /**
     * 设置内层url
     */
    void setInnerUrl(String innerUrl);

    /**
     *  设置页面类型，包括 H5，NATIVE,DEFAULT
     */
    void setPageType(String pageType);
}
