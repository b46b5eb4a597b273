/*
 * Placeholder record typed "webview" with the fixed content "no detect", used when no web
 * description is available.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * Null view
 *
 */
public class NullElement extends BaseElement {

    public NullElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getType() {
        return "webview";
    }

    @Override
    public final String getContent() {
        return "no detect";
    }
}
