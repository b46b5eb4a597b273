/*
 * Turns raw MotionEvents into scale, drag and fling callbacks on an OnGestureListener. Every event
 * goes first to a ScaleGestureDetector, which reports finite scale factors. It then drives a small
 * state machine that tracks one active pointer, its last position and a VelocityTracker. The
 * tracker exists from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. A drag starts only once
 * movement exceeds the system touch slop. On release, a fast enough drag becomes a fling.
 */
package com.garsavan.biz.uikit.ui.browseimage.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CustomGestureDetector {

    /**
     * Marks that no pointer is being tracked, set after UP and CANCEL.
     */
    private static final int INVALID_POINTER_ID = -1;

    public int activePointerId = INVALID_POINTER_ID;
    /**
     * The index of the active pointer in the current event, recomputed after every event at the
     * end of onTouchEvent.
     */
    public int activePointerIndex = 0;
    public final ScaleGestureDetector scaleDetector;

    public VelocityTracker velocityTracker;
    public boolean isDragging;

    public float lastX;
    public float lastY;

    public final float touchSlop;
    public final float minimumFlingVelocity;
    public final OnGestureListener listener;

    public CustomGestureDetector(Context context, OnGestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumFlingVelocity = configuration
                .getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is dropped rather than passed to the listener.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }

                CustomGestureDetector.this.listener.onScale(scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public final void onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, including the ones the drag logic ignores.
        scaleDetector.onTouchEvent(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // A fresh tracker is obtained on each down and recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                try {
                    // If reading by the stored index throws, the event's primary pointer
                    // coordinate is used instead.
                    lastX = ev.getX(activePointerIndex);
                } catch (Exception e) {
                    lastX = ev.getX();
                }
                try {
                    lastY = ev.getY(activePointerIndex);
                } catch (Exception e) {
                    lastY = ev.getY();
                }
                // Each new gesture starts undragged until it passes the slop.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x;
                try {
                    x = ev.getX(activePointerIndex);
                } catch (Exception e) {
                    x = ev.getX();
                }
                float y;
                try {
                    y = ev.getY(activePointerIndex);
                } catch (Exception e) {
                    y = ev.getY();
                }

                // Calculate the distance moved
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Example: with touchSlop 8, dx = 6 and dy = 6 give sqrt(72), about 8.49, which is
                // at least 8, so dragging starts.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // The last position only advances while dragging. Before the slop is passed,
                    // distance is still measured from the down point.
                    lastX = x;
                    lastY = y;


                    // Track the velocity
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the tracker without any fling.
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        try {
                            lastX = ev.getX(activePointerIndex);
                        } catch (Exception e) {
                            lastX = ev.getX();
                        }
                        try {
                            lastY = ev.getY(activePointerIndex);
                        } catch (Exception e) {
                            lastY = ev.getY();
                        }

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // A unit of 1000 ms gives velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)) {
                            listener.onFling(-vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Pulls out the index of the pointer that went up from the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // After UP or CANCEL the id is invalid, so pointer id 0 is looked up. findPointerIndex
        // gives -1 if that id is absent, and the coordinate reads above then fall back to getX()
        // and getY().
        activePointerIndex = ev.findPointerIndex(
                activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
    }

}
