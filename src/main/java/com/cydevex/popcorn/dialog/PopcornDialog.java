/*
 * A general-purpose dialog configured through chained setters. The title, a custom content view
 * and the two buttons stay hidden until a setter supplies non-empty text or a non-null view.
 * Resource-id setters resolve the text through TextFormatUtil and then delegate to the
 * CharSequence versions. show() and dismiss() are guarded by isShowing(), so repeated calls do
 * nothing. Cancel closes the dialog before calling its listener; confirm leaves closing to its
 * listener.
 */
package com.cydevex.popcorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.util.TextFormatUtil;

public class PopcornDialog extends Dialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleText;
    private LinearLayout contentContainer;

    /**
     * Incremented once for every cancel or confirm setter call that had non-empty text, so setting
     * the same button twice counts it twice.
     */
    private int buttonCount;

    private EditText tipContent;

    public PopcornDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public PopcornDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.popcorn_dialog, null);
        titleText = contentView.findViewById(R.id.dialog_title);
        tipContent = contentView.findViewById(R.id.dialog_tip_content);

        contentContainer = contentView.findViewById(R.id.content_container);
        cancelButton = contentView.findViewById(R.id.dialog_cancel_btn);
        confirmButton = contentView.findViewById(R.id.dialog_confirm_btn);
        View bottom = contentView.findViewById(R.id.dialog_bottom_space);
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(this.getContext());
        // The bottom spacer is 5% of the screen height; on a 1920 px screen that is 96 px.
        int height_pixels = (int) (dm.heightPixels*0.05);
        bottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_pixels));
        setContentView(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Reads the dialog_tip_content EditText, which no setter here fills, so it returns whatever
     * the user typed.
     */
    public String getContentText() {
        return tipContent.getText().toString();
    }

    @Override
    public void show() {
        // A second show() on a visible dialog is ignored.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Lets the cancel handler and callers both call dismiss() without the second call acting
        // on a dialog that is already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * A strId of 0 becomes empty text, and the CharSequence overload ignores empty text, so the
     * button stays hidden. The same holds for the confirm and title variants.
     */
    public PopcornDialog setCancelButton(int strId, int color, DialogInterface.OnClickListener listener) {
        CharSequence text = "";
        if (strId != 0) {
            text = TextFormatUtil.getTextFormat(getContext(), strId);
        }
        return setCancelButton(text, color, listener);
    }

    public PopcornDialog setCancelButton(CharSequence cs, DialogInterface.OnClickListener listener) {
        setCancelButton(cs, 0, listener);
        return this;
    }

    public PopcornDialog setConfirmButton(int strId, int color, DialogInterface.OnClickListener listener) {
        CharSequence text = "";
        if (strId != 0) {
            text = TextFormatUtil.getTextFormat(getContext(), strId);
        }
        return setConfirmButton(text, color, listener);
    }

    public PopcornDialog setConfirmButton(CharSequence cs, DialogInterface.OnClickListener listener) {
        setConfirmButton(cs, 0, listener);
        return this;
    }

    /**
     * Replaces any view added earlier, so the container holds at most one custom view. A null view
     * leaves the container unchanged.
     */
    public PopcornDialog setDMDialogContentView(View v) {
        if (contentContainer != null && v != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(v);
            contentContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PopcornDialog setDMDialogTitle(int strId) {
        CharSequence text = "";
        if (strId != 0) {
            text = TextFormatUtil.getTextFormat(getContext(), strId);
        }
        return setDialogTitle(text);
    }

    /**
     * Back and touch-outside are switched together; there is no way here to allow one without the
     * other.
     */
    public PopcornDialog setDialogCancelable(boolean b) {
        setCancelable(b);
        setCanceledOnTouchOutside(b);
        return this;
    }

    /**
     * Empty text leaves the title hidden, or unchanged if it was already set.
     */
    public PopcornDialog setDialogTitle(CharSequence cs) {
        if (titleText != null && !TextUtils.isEmpty(cs)) {
            titleText.setText(cs);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A color of 0 keeps the layout's text color. A later call replaces both the text and the
     * click handler.
     */
    public PopcornDialog setCancelButton(CharSequence cs, int color, final DialogInterface.OnClickListener listener) {
        if (cancelButton != null && !TextUtils.isEmpty(cs)) {
            cancelButton.setText(cs);
            if (color != 0) {
                cancelButton.setTextColor(color);
            }
            cancelButton.setVisibility(View.VISIBLE);
            this.buttonCount++;
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the listener is told, which reports
                        // BUTTON_NEGATIVE.
                        dismiss();
                        if (listener != null) {
                            listener.onClick(PopcornDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * As with cancel, empty text leaves the button hidden and a color of 0 keeps the layout's
     * color.
     */
    public PopcornDialog setConfirmButton(CharSequence cs, int color, final DialogInterface.OnClickListener listener) {
        if (confirmButton != null && !TextUtils.isEmpty(cs)) {
            confirmButton.setText(cs);
            if (color != 0) {
                confirmButton.setTextColor(color);
            }
            confirmButton.setVisibility(View.VISIBLE);
            this.buttonCount++;
            // The confirm click does not close the dialog. The listener gets the dialog with
            // BUTTON_POSITIVE and must call dismiss() itself.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(PopcornDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }
        return this;
    }
}
