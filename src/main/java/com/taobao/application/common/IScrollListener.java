package com.taobao.application.common;

import android.app.Activity;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callbacks for scroll start, end statistics, scroll state changes and scroll duration.
 */
public interface IScrollListener {

    /**
     * Notify listeners to scroll start.
     */
    void onScrollStart();

    /**
     * Notify listeners to scroll stops and carries some statistics between the start and end of scroll events.
     *
     * @param page  the top of activity
     * @param event the scroll statistics
     */
    void onScrollEvent(Activity page, String event);

    /**
     * Notify listeners what's window scroll status.
     *
     * @param activity is top activity
     * @param state    what currently scroll status, see {@link IScrollListener.ScrollType}
     */
    void onScrollChanged(Activity activity, @IScrollListener.ScrollType int state);

    /**
     * Notify listeners what's window scroll duration.
     */
    void onScrollDuration(long duration);

    /**
     * Kept only in source and lists no allowed values, so any int is accepted.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @interface ScrollType {
    }
}
