package com.garsavan.biz.uikit.ui.browseimage.photoview;

/**
 * A callback to receive a callback when the PhotoView is being dragged.
 */
public interface OnViewDragListener {

    /**
     * A callback to receive a callback when the View is being dragged.
     *
     */
    void onViewDrag();
}
