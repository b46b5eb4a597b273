package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Interface definition for a callback to be invoked when the internal Matrix has changed for
 * this View.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     */
    void onMatrixChanged();
}
