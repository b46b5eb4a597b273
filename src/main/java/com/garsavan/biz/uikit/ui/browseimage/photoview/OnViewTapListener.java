package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Callback for when the user taps on the View.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive a tap on the ImageView.
     */
    void onViewTap();
}
