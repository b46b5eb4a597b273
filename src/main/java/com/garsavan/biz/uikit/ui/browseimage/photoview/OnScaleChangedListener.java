package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * Carries no scale value or focus point, only the fact of a change.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     */
    void onScaleChanged();
}
