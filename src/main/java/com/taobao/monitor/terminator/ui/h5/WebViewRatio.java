/*
 * Immutable placement record: the three ints are fixed when it is built and are read directly.
 */
package com.taobao.monitor.terminator.ui.h5;

/**
 * Where the web view lies on screen (x, y of its top-left corner) and its width, to map page
 * coordinates to screen ones.
 */
public class WebViewRatio {
    public final int x;
    public final int y;
    /**
     * Only the width is kept; no height is stored.
     */
    public final int width;

    public WebViewRatio(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
