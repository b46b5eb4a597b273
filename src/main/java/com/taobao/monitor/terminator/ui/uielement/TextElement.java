/*
 * Text record typed "text"; the converter stores the view's text in content, or a description for
 * WX text views.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * 文字元素，内容为当前文本
 *
 */
public class TextElement extends BaseElement {

    public String content;

    public TextElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "text";
    }

    @Override
    public final String getContent() {
        return content;
    }
}
