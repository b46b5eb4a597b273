/*
 * A two-button tip dialog with settable message and button texts. Both buttons share one click
 * handler. Confirm only calls OnConfirmClickListener and never dismisses. Cancel calls
 * OnCancelClickListener if one is set, and otherwise dismisses the dialog itself. The setters
 * return this so they can be chained.
 */
package com.cydevex.popcorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.cydevex.popcorn.R;

public class TipDialog extends Dialog {

    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView tipConetnt;

    private OnCancelClickListener cancelClickListenerr;
    private OnConfirmClickListener confirmClickListener;

    /**
     * The dialog instance is passed to each callback so the listener can close it or read from it.
     */
    private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Without a confirm listener, the confirm button has no effect and the dialog stays
            // open.
            if (id == R.id.popcorn_tip_dialog_confirm_btn) {
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick(TipDialog.this);
                }
            } else if (id == R.id.popcorn_tip_dialog_cancel_btn) {
                // A cancel listener takes over dismissal completely. If it does not call
                // dismiss(), the dialog stays open.
                if (cancelClickListenerr != null) {
                    cancelClickListenerr.onCancelClick(TipDialog.this);
                } else {
                    TipDialog.this.dismiss();
                }
            }
        }
    };

    /**
     * Every constructor inflates the layout at once, so the setters below can be used before
     * show().
     */
    public TipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.ali_popcorn_tip_dialog, null);
        tipConetnt = contentView.findViewById(R.id.tip_content);
        cancelButton = contentView.findViewById(R.id.popcorn_tip_dialog_cancel_btn);
        confirmButton = contentView.findViewById(R.id.popcorn_tip_dialog_confirm_btn);
        cancelButton.setOnClickListener(mOnButtonClickListener);
        confirmButton.setOnClickListener(mOnButtonClickListener);
        this.setContentView(contentView);
    }

    public TipDialog setOnCancelClickListener(OnCancelClickListener cancelClickListenerr) {
        this.cancelClickListenerr = cancelClickListenerr;
        return this;
    }

    public TipDialog setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * A null content is passed straight to setText.
     */
    public TipDialog setContent(String content) {
        if (tipConetnt != null) {
            tipConetnt.setText(content);
        }
        return this;
    }

    public TipDialog setConfirmButtonText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public TipDialog setCancelButtonText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    @Override
    public void show() {
        // Calling show() on a dialog that is already visible does nothing.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs here, cancelability is not changed, so Back and touch-outside
        // keep the behaviour set by the theme or constructor.
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface OnCancelClickListener{
        void onCancelClick(TipDialog dialog);
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(TipDialog dialog);
    }
}
