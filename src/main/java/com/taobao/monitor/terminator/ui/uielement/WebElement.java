/*
 * Web view record typed "webview", whose content holds the URL the converter reads from the web
 * view.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * Web元素，内容为当前url
 *
 */
public class WebElement extends BaseElement {

    public String content;

    public WebElement(BaseElement.BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "webview";
    }

    @Override
    public final String getContent() {
        return content;
    }
}
