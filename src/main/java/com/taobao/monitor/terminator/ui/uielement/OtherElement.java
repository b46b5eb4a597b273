/*
 * Fallback record typed "other"; the converter fills its public content field with the content
 * description or the class name.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * 其他元素内容，一般为组合或自定义View
 *
 * 内容为View的content-desc信息，缺省为类名
 */
public class OtherElement extends BaseElement {


    public String content;

    public OtherElement(BaseElement.BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "other";
    }

    @Override
    public final String getContent() {
        return content;
    }
}
