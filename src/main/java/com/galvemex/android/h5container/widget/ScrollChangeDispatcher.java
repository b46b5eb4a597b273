/*
 * One scroll-change listener class serving two helpers, chosen by the kind number. Kind 0 forwards
 * each scroll event to TitlebarTransparentHelper.handleScrollChange. Every other kind goes to
 * TransparentNavbarUCHelper.handleScrollChange. In both cases the stored target is cast to that
 * helper type and all scroll positions are passed on.
 */
package com.galvemex.android.h5container.widget;

import android.view.View;

public final /* synthetic */ class ScrollChangeDispatcher implements View.OnScrollChangeListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ScrollChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int currentKind = this.kind;
        Object obj = this.target;
        // A target whose type does not match its kind fails with ClassCastException on the first
        // scroll event.
        switch (currentKind) {
            case 0:
                TitlebarTransparentHelper.handleScrollChange((TitlebarTransparentHelper) obj, view, scrollX, scrollY,
                        oldScrollX, oldScrollY);
                return;
            default:
                TransparentNavbarUCHelper.handleScrollChange((TransparentNavbarUCHelper) obj, view, scrollX, scrollY,
                        oldScrollX, oldScrollY);
                return;
        }
    }
}
