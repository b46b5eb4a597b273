package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Callback for when the user taps outside of the photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive a tap outside of the photo.
     */
    void onOutsidePhotoTap();
}
