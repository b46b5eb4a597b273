/*
 * Holds what the snapshot script reported about a page: an immutable trio made of the page size,
 * the element list and the view's on-screen placement, plus a mutable per-element record that is
 * filled one field at a time.
 */
package com.taobao.monitor.terminator.ui.h5;

import java.util.List;

/**
 * A page's DOM as the snapshot script describes it: the page size and its visible elements.
 */
public class WebDescription {
    /**
     * Page width and height as the script reports them.
     */
    public final WebViewHeader header;
    public final List<WebViewElement> elements;
    /**
     * Where the view sits on screen; together with the header this lets element coordinates be
     * mapped to screen ones.
     */
    public final WebViewRatio ratio;

    public WebDescription(WebViewHeader header, List<WebViewElement> elements, WebViewRatio ratio) {
        this.header = header;
        this.elements = elements;
        this.ratio = ratio;
    }

    public static class WebViewHeader {
        public final int width;
        public final int height;

        public WebViewHeader(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** One element, in page coordinates (CSS pixels). */
    public static class WebViewElement {
        /**
         * The fields are public and start unset: numbers are 0 and strings null until they are
         * assigned.
         */
        public String type;
        public String tagName;
        public int top;
        public int left;
        public int width;
        public int height;
        public int flag;
        public String text;
        public int fontSize;
        public String textColor;
    }
}
