package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Callback for when the Photo is flinged
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a callback when flinged. Currently no velocity related data is
     * passed back.
     *
     * @return true if the event was handled
     */
    boolean onSingleFling();
}
