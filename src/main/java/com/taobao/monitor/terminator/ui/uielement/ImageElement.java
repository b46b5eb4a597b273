/*
 * Image record typed "img"; the converter sets content to a fixed token when a drawable exists,
 * otherwise content stays null.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * 图像元素
 *
 */
public class ImageElement extends BaseElement {

    public String content;

    public ImageElement(BaseElement.BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "img";
    }

    @Override
    public final String getContent() {
        return content;
    }
}
