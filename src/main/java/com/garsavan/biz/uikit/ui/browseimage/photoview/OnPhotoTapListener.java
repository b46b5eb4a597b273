package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Callback for when the user taps on the photo.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive a tap on the photo.
     */
    void onPhotoTap();
}
