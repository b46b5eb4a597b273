/*
 * A dialog for editing the stored data of one mock case. setData() must run first: it records the
 * case id and fills the text box with the content, pretty-printed as JSON. show() refuses to open
 * until a positive id has been set. On confirm, whitespace outside quoted strings is removed from
 * the text, the result is written to MockDBManager on a background thread, and the listener is
 * notified.
 */
package com.cydevex.popcorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.mtop.MockDBManager;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;

public class EditMockCaseDialog extends Dialog {

    private OnModifySuccessListener listener;
    private EditText caseEdit;
    /**
     * Stays 0 until setData() runs, and show() checks it. The confirm handler writes the edited
     * data under this id.
     */
    private int caseId;

    /**
     * Shared by the confirm and cancel buttons. Only the confirm id leads to saving. Every other
     * click, cancel included, goes straight to dismiss() at the end.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.popcorn_edit_case_confirm) {
                try {
                    // Every space, newline and tab outside quoted values is removed. For example
                    // {"a": "b c"} is saved as {"a":"b c"}. This also undoes the pretty-printing
                    // that setData() applied.
                    final String caseInfo = stripWhitespaceOutsideStrings(caseEdit.getText().toString());
                    // Input made only of spaces, tabs and newlines strips down to "", so it is
                    // rejected here. The early return skips dismiss(), which keeps the dialog open
                    // for another try.
                    if (TextUtils.isEmpty(caseInfo)) {
                        PopUtil.toast("mock data is null");
                        return;
                    }
                    // The database write runs off the UI thread. The listener and the toast below
                    // run as soon as the thread has started, so they do not wait for the write to
                    // finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MockDBManager.updateMockCaseInfoData(caseId, caseInfo);
                        }
                    }).start();
                    if (listener != null) {
                        listener.onModifySuccess();
                    }
                    PopUtil.toast("修改成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached after a successful confirm, after an exception caught above, and after
            // cancel. The only path that skips it is the empty-input return.
            dismiss();
        }
    };

    public EditMockCaseDialog(@NonNull Context context) {
        super(context);
        // Each constructor inflates the layout at once, so caseEdit exists before setData() can be
        // called.
        initView();
    }

    public EditMockCaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    public EditMockCaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.ali_popcorn_edit_mock_case_dialog, null);
        caseEdit = contentView.findViewById(R.id.popcorn_edit_case_content);
        TextView confirmBtn = contentView.findViewById(R.id.popcorn_edit_case_confirm);
        TextView cancelBtn = contentView.findViewById(R.id.popcorn_edit_case_concel);
        confirmBtn.setOnClickListener(mOnClickListener);
        cancelBtn.setOnClickListener(mOnClickListener);
        setContentView(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Neither Back nor a touch outside the window closes it, so the two buttons are the only
        // way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Returns this so that show() can be chained. Empty or null content clears the box instead of
     * being passed to the JSON formatter.
     */
    public EditMockCaseDialog setData(int caseId, String content) {
        this.caseId = caseId;
        if (TextUtils.isEmpty(content)) {
            caseEdit.setText("");
        } else {
            caseEdit.setText(JsonHelper.formatJson(content));
        }
        return this;
    }

    /**
     * Makes one pass that tracks whether the current character is inside a quoted string. The
     * escape flag makes sure a quote preceded by a backslash stays inside the string. For example,
     * {"k": "x\" y"} becomes {"k":"x\" y"}.
     */
    private static String stripWhitespaceOutsideStrings(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == ' ' || c == '\n' || c == '\t') {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public void setOnModifySuccessListener(OnModifySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // A caseId of 0 or less means setData() was not called with a usable id. In that case only
        // a toast appears and the dialog stays hidden.
        if (caseId <= 0) {
            PopUtil.toast("请先调用setData()方法！");
        } else {
            super.show();
        }
    }

    public interface OnModifySuccessListener {
        void onModifySuccess();
    }
}
