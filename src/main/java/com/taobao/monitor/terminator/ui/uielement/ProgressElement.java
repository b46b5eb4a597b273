/*
 * Progress bar record typed "progress"; its content field holds the bar's progress as a string set
 * by the converter.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * 进度条元素，内容为当前进度
 */
public class ProgressElement extends BaseElement {

    public String content;

    public ProgressElement(BaseElement.BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "progress";
    }

    @Override
    public final String getContent() {
        return content;
    }

}
