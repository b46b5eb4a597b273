/*
 * Shows a bottom-anchored choice sheet with album, camera and cancel options and reports the
 * chosen option to an OnDialogClickListener. Each constructor inflates the layout and wires the
 * three buttons at once, while window gravity, full display width and animation are applied later
 * in onCreate, which runs when the dialog is first shown. Each button calls the listener first and
 * then dismisses the dialog.
 */
package com.galvemex.android.h5container.filechooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvemex.android.h5container.R;

public class PhotoPickerDialog extends Dialog {
    private Context mContext;
    private Activity mActivity;
    private OnDialogClickListener mListener;
    private View lineView;
    private TextView secondTv;

    public PhotoPickerDialog(Context context) {
        super(context);
        initView(context);
    }

    public PhotoPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public PhotoPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException during construction.
        mActivity = (Activity) mContext;
        View contentView = LayoutInflater.from(context).inflate(R.layout.photo_picker_dialog, null);
        setContentView(contentView);
        registerListener(contentView);
    }

    private void registerListener(View contentView) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnDialogClickListener must
                // run before any button can be tapped.
                mListener.onDismiss();
                PhotoPickerDialog.this.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onAlbum();
                PhotoPickerDialog.this.dismiss();
            }
        });
        lineView = contentView.findViewById(R.id.line);
        secondTv = contentView.findViewById(R.id.tv_second);
        secondTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onCamera();
                PhotoPickerDialog.this.dismiss();
            }
        });
    }

    private void setDialogAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Width is the default display's full pixel width, so the sheet spans the screen edge to
        // edge.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.windowAnimations = R.style.dialog_animation_style;
        window.setAttributes(params);
        // Dismissing by an outside touch skips mListener.onDismiss, which only the cancel button
        // calls.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public void setSecondVisible(boolean visible) {
        // The divider and the second option are shown or hidden together, so hiding the camera
        // choice leaves no stray line.
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        secondTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnDialogClickListener {
        void onAlbum();

        void onCamera();

        void onDismiss();
    }
}
