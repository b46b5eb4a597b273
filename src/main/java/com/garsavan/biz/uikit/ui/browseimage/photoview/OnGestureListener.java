/*
 * Receives scale, drag and fling callbacks that CustomGestureDetector derives from touch events.
 */
package com.garsavan.biz.uikit.ui.browseimage.photoview;

interface OnGestureListener {

    void onScale(float scaleFactor, float focusX, float focusY);

    void onDrag(float dx, float dy);

    /**
     * CustomGestureDetector passes the negated release velocity here, in pixels per second.
     */
    void onFling(float startX, float startY);
}
