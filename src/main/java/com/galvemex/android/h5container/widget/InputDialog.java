/*
 * A dialog with an optional title and message, one text input and a bottom pair of buttons,
 * configured through chained setters before it is shown. The constructor only stores strings and
 * an inflater. onCreate, which runs during the first show, inflates the layout, finds the views,
 * applies colors, texts and hint, and wires the buttons in initBtn. show then installs the
 * inflated view and limits the window width, so hint and color setters count only if called before
 * the first show, while listeners are read at click time.
 */
package com.galvemex.android.h5container.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvemex.android.h5container.R;
import com.galvemex.android.h5container.utils.DisplayUtil;
import com.galvemex.android.h5container.utils.LogUtil;

public class InputDialog extends BaseDialog {

    private final LayoutInflater inflater;
    private View rootView;

    private final String sTitle;
    private final String sMsg;
    private String hintText;
    private final String mPositiveString;
    private final String mNegativeString;
    private final boolean mIsAutoCancel;

    private OnClickPositiveListener mPositiveListener;
    private OnClickNegativeListener mNegativeListener;

    private DialogBottomButtonGroupView bottomButtonView;
    private Button mEnsureBtn;
    private Button mCancelBtn;
    private TextView mTitle;
    private TextView mMsg;
    private EditText inputContent;
    private RelativeLayout dialogBg;
    /**
     * Parsed with Color.parseColor in onCreate, for example "#FF0000"; a value it rejects is
     * logged and the button keeps its layout color.
     */
    private String positiveTextColor;
    private String negativeTextColor;

    public InputDialog(Context context, String title, String message, String positiveString,
                       String negativeString) {
        // isAutoCancel defaults to false, so touching outside the dialog does not close it.
        this(context, title, message, positiveString, negativeString, false);
    }

    private void initBtn() {
        // The bar is hidden only when both labels are empty; if just one is empty, both buttons
        // are still handed to the bar.
        if (TextUtils.isEmpty(mNegativeString) && TextUtils.isEmpty(mPositiveString)) {
            bottomButtonView.setVisibility(View.GONE);
        } else {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setNegativeButton(mNegativeString, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // cancel() also triggers any cancel listener registered on the dialog before
                    // the negative listener is told.
                    cancel();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                }
            });
            bottomButtonView.setPositiveButton(mPositiveString, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mPositiveListener != null) {
                        // The listener gets the typed text as a String, or null when the EditText
                        // holds no Editable.
                        if (inputContent.getText() != null) {
                            mPositiveListener.onClick(inputContent.getText().toString());
                        } else {
                            mPositiveListener.onClick(null);
                        }

                    }
                }
            });
            bottomButtonView.setButtonLayout(1);
            bottomButtonView.renderView();
        }

    }

    /**
     * These getters return null until onCreate has run, since the views are looked up only there.
     */
    public Button getCancelBtn() {
        return mCancelBtn;
    }

    public RelativeLayout getDialogBg() {
        return dialogBg;
    }

    public Button getEnsureBtn() {
        return mEnsureBtn;
    }

    public EditText getInputContent() {
        return inputContent;
    }

    public TextView getMsg() {
        return mMsg;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public InputDialog(Context context, String title, String message, String positiveString,
                       String negativeString, boolean isAutoCancel) {
        super(context, R.style.h5_noTitleTransBgDialogStyle);
        // mContext is a field of BaseDialog, assigned here rather than declared in this class.
        this.mContext = context;

        sTitle = title;
        sMsg = message;
        mPositiveString = positiveString;
        mNegativeString = negativeString;
        mIsAutoCancel = isAutoCancel;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the view is attached later, as content, in show.
        rootView = inflater.inflate(R.layout.h5_input_dialog, null);
        bottomButtonView = rootView.findViewById(R.id.buttomButtonView);
        // The button references come from the bottom bar, so the color setters and getters work on
        // the bar's own buttons.
        mEnsureBtn = bottomButtonView.getPositiveBtn();
        mCancelBtn = bottomButtonView.getNegativeBtn();
        mTitle = rootView.findViewById(R.id.title);
        mMsg = rootView.findViewById(R.id.message);
        inputContent = rootView.findViewById(R.id.inputContent);
        dialogBg = rootView.findViewById(R.id.dialog_bg);

        // A color that fails to parse is logged instead of thrown, so the dialog still opens.
        if (!TextUtils.isEmpty(positiveTextColor)) {
            try {
                int textColor = Color.parseColor(positiveTextColor);
                mEnsureBtn.setTextColor(textColor);
            } catch (Exception e) {
                LogUtil.e("InputDialog",
                        "positiveTextColor设置失败：" + positiveTextColor + "，" + e.getLocalizedMessage());
            }
        }
        if (!TextUtils.isEmpty(negativeTextColor)) {
            try {
                int textColor = Color.parseColor(negativeTextColor);
                mCancelBtn.setTextColor(textColor);
            } catch (Exception e) {
                LogUtil.e("InputDialog",
                        "negativeTextColor设置失败：" + negativeTextColor + "，" + e.getLocalizedMessage());
            }
        }

        if (TextUtils.isEmpty(sMsg)) {
            mMsg.setVisibility(View.GONE);
        } else {
            mMsg.setText(sMsg);
            mMsg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(sTitle)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(sTitle);
        }
        if (!TextUtils.isEmpty(hintText)) {
            inputContent.setHint(hintText);
        }
        setCanceledOnTouchOutside(mIsAutoCancel);
        // Buttons are wired last, after every view reference has been found.
        initBtn();
    }

    public InputDialog setHint(String hint) {
        this.hintText = hint;
        return this;
    }

    public InputDialog setNegativeListener(OnClickNegativeListener negativeListener) {
        mNegativeListener = negativeListener;
        return this;
    }

    public InputDialog setNegativeTextColor(String color) {
        this.negativeTextColor = color;
        return this;
    }

    public InputDialog setPositiveListener(OnClickPositiveListener positiveListener) {
        mPositiveListener = positiveListener;
        return this;
    }

    public InputDialog setPositiveTextColor(String color) {
        this.positiveTextColor = color;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), which is where onCreate first sets rootView; called earlier on
        // the first show, it would receive null.
        setContentView(rootView);
        if (isShowing()) {
            // Passes 40dp converted to pixels to BaseDialog's setWindowMaxWidth, and does so only
            // if the dialog really became visible.
            this.setWindowMaxWidth(DisplayUtil.dip2px(40));
        }
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    public interface OnClickPositiveListener {
        void onClick(String text);
    }

}
