/*
 * Keeps the three tag keys in one place, so the code that sets a tag on a view and the
 * visible-area walk that reads it always use the same key; the class has no instances.
 */
package com.taobao.monitor.procedure;

/**
 * View tag keys a page sets to steer the visible-area calculation: STOP_TAG (Boolean.TRUE) stops
 * the walk at that view, FILTER_TAG ("ignore_view", "valid_view", "invalid_view") overrides the
 * content check, COVER_TAG (Boolean.TRUE) marks a view that covers what lies below it.
 */
public final class ViewToken {
    /**
     * The keys are resource ids because View.setTag(int, Object) only accepts resource ids as
     * keys, which also keeps them apart from other code's tags.
     */
    public static final int STOP_TAG = R.id.apm_view_token_stop;
    public static final int FILTER_TAG = R.id.apm_view_token_filter;
    public static final int COVER_TAG = R.id.apm_view_token_cover;

    private ViewToken() {
    }
}
