/*
 * Manages one static MockExceptionView overlay. showExceptionView acts only when
 * FloatWindowManager reports permission for the context. The first call creates and shows the
 * overlay; later calls only make the existing overlay visible again. Hiding keeps the instance
 * alive. Closing removes the overlay and drops the reference, so the next show builds a new one.
 */
package com.cydevex.popcorn.controller;

import android.content.Context;
import android.view.View;

import com.cydevex.popcorn.util.FloatWindowManager;
import com.cydevex.popcorn.view.MockExceptionView;

public class MockExceptionController {

    /**
     * This reference is null until the first permitted show and again after close. Every method
     * checks it before use.
     */
    private static MockExceptionView mMockExceptionView;

    public static void closeExceptionView() {
        if (null != mMockExceptionView) {
            mMockExceptionView.closeOverlay();
            mMockExceptionView = null;
        }
    }

    public static void hideExceptionView() {
        if (null != mMockExceptionView) {
            mMockExceptionView.setVisibility(View.GONE);
        }
    }

    public static void showExceptionView(Context context) {
        if (FloatWindowManager.getInstance().checkPermission(context)) {
            if (null != mMockExceptionView) {
                mMockExceptionView.setVisibility(View.VISIBLE);
            } else {
                mMockExceptionView = new MockExceptionView(context);
                mMockExceptionView.showOverlay();
            }
        }
    }


}
