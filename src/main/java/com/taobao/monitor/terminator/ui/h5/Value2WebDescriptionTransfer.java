/*
 * Carries a WebViewRatio for converting snapshot text into a WebDescription, together with nested
 * ObjectTransfer types that convert a String into a header or an element.
 */
package com.taobao.monitor.terminator.ui.h5;

import com.taobao.monitor.terminator.impl.ObjectTransfer;

public class Value2WebDescriptionTransfer implements ObjectTransfer<String, WebDescription> {

    public final Dom2WebHeaderTransfer headerTransfer = new Dom2WebHeaderTransfer();
    public final Dom2WebElementTransfer elementTransfer = new Dom2WebElementTransfer();

    /**
     * Fixed at construction. AbsWebViewSnapshot.updateDescription reads it back when building the
     * WebDescription.
     */
    public final WebViewRatio ratio;

    public Value2WebDescriptionTransfer(WebViewRatio ratio) {
        this.ratio = ratio;
    }

    public static class Dom2WebHeaderTransfer implements ObjectTransfer<String, WebDescription.WebViewHeader> {
    }

    public static class Dom2WebElementTransfer implements ObjectTransfer<String, WebDescription.WebViewElement> {
    }

}
