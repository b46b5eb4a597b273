/*
 * Base dialog that keeps its construction context for subclasses and records each cancel or
 * dismiss listener set through the setters before passing it on to Dialog. It can also stretch its
 * window across the full width.
 */
package com.galvemex.android.h5container.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog {

    private static final String     TAG            = "BaseDialog";

    /**
     * Set by every constructor, so subclasses can reach the context the dialog was built with.
     */
    protected               Context        mContext;

    private DialogInterface.OnDismissListener dismissListener = null;
    private DialogInterface.OnCancelListener  cancelListener  = null;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        // The listener is recorded first and then forwarded, so Dialog still invokes it; passing
        // null clears both the record and Dialog's own listener.
        this.cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // This follows the same pattern as the cancel setter: the field mirrors the listener
        // Dialog was last given.
        this.dismissListener = listener;
        super.setOnDismissListener(listener);
    }

    // Stretches the window to full width, with the given horizontal padding on the decor view
    public void setWindowMaxWidth(int px) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width change takes effect only once the modified attributes are handed back through
        // setAttributes.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // Padding is applied on the left and right only; with px = 24, the content sits 24 px in
        // from each window edge, and top and bottom stay at zero.
        View v = getWindow().getDecorView();
        if (null != v) {
            v.setPadding(px, 0, px, 0);
        }
    }



}
