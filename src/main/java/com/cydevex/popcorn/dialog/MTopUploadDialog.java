/*
 * A dialog that gathers what is needed to upload a mock: an API string, an optional block of
 * request parameters, and a group's business id. On confirm it passes all of these to
 * OnConfigChangeListener and closes. Choosing a group starts MockFamilyListActivity for a result
 * on the host Activity. That result comes back to the Activity, not to this dialog, and reaches
 * the dialog through setSelectGroup(). If no group was picked, confirm falls back to
 * PopcornConfig.businessId.
 */
package com.cydevex.popcorn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.SwitchCompat;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.PopcornConfig;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.MockFamilyListActivity;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;

public class MTopUploadDialog extends Dialog {
    /**
     * The request code used when starting the group picker. The host Activity matches it in
     * onActivityResult.
     */
    public int REQUEST_CODE = 1000;
    private OnConfigChangeListener listener;
    private EditText editText;
    private boolean isUploadParams;
    private EditText editContent;
    /**
     * Stays null until setSelectGroup() runs. The label, by contrast, starts out showing the
     * configured app name, so a displayed name does not mean a group was picked.
     */
    private String businessId = null;
    private TextView tvSelectGroup;
    private final Context context;

    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The switch both records whether parameters are uploaded and shows or hides the
            // parameter box. The flag starts as false, which matches a switch that has not been
            // touched.
            isUploadParams = b;
            if (editContent != null) {
                editContent.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        }
    };

    private final View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.popcorn_upload_dialog_cancel_btn) {
                dismiss();
            } else if (id == R.id.popcorn_upload_dialog_confirm_btn) {
                // If editText were null, confirm would skip the listener and only dismiss.
                if (editText != null) {
                    String reqParams = "";
                    if (isUploadParams) {
                        // When parameter upload is on, empty parameters are refused with a toast.
                        // The early return keeps the dialog open.
                        if (editContent == null || editContent.getText().length() <= 0) {
                            PopUtil.toast("请输入需要上传的参数~");
                            return;
                        } else {
                            reqParams = editContent.getText().toString();
                        }
                    }
                    // The fallback is written into the field, so later confirms reuse the
                    // configured id without showing the toast again.
                    if (businessId == null) {
                        PopUtil.toast("已使用默认分组~");
                        PopcornConfig config = Popcorn.getPopcornConfig();
                        businessId = config.businessId;
                    }
                    try {
                        String mockApi = editText.getText().toString().trim();
                        if (listener != null) {
                            // String.valueOf turns a null id into the text "null", so the listener
                            // always gets a non-null string.
                            listener.onConfigChange(mockApi, String.valueOf(businessId), isUploadParams, reqParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onConfigChange("", String.valueOf(businessId), isUploadParams, reqParams);
                        }
                    }
                }
                // Confirm closes the dialog whether or not the listener ran. Only the
                // missing-parameters return keeps it open.
                dismiss();
            } else if (id == R.id.dialog_select_group) {
                // The picker can only be started for a result from an Activity. With any other
                // kind of Context the tap does nothing.
                if (context != null && context instanceof Activity) {
                    Intent intent = new Intent(context, MockFamilyListActivity.class);
                    intent.putExtra("select", true);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }
    };

    public MTopUploadDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MTopUploadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public MTopUploadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.ali_popcorn_upload_dialog, null);
        editText = contentView.findViewById(R.id.popcorn_upload_dialog_input);
        LinearLayout llSelectGroup = contentView.findViewById(R.id.dialog_select_group);
        tvSelectGroup = contentView.findViewById(R.id.dialog_group);
        PopcornConfig config = Popcorn.getPopcornConfig();
        String tip = "未选择";
        // Shows the configured app name, or a fixed placeholder when the name is empty. This label
        // does not affect businessId.
        if (!TextUtils.isEmpty(config.appName)) {
            tip = config.appName;
        }
        tvSelectGroup.setText(tip);

        SwitchCompat paramsSwitch = contentView.findViewById(R.id.popcorn_upload_params_toggle);
        editContent = contentView.findViewById(R.id.popcorn_upload_edit_case_content);
        TextView cancelButton = contentView.findViewById(R.id.popcorn_upload_dialog_cancel_btn);
        TextView confirmButton = contentView.findViewById(R.id.popcorn_upload_dialog_confirm_btn);

        paramsSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        cancelButton.setOnClickListener(mOnButtonClickListener);
        confirmButton.setOnClickListener(mOnButtonClickListener);
        llSelectGroup.setOnClickListener(mOnButtonClickListener);
        this.setContentView(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setOnConfigChangeListener(OnConfigChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Formats the given string as JSON and puts it in the parameter box. It does not turn on the
     * switch, so the box stays hidden and unused until the user enables it.
     */
    public void setRequestParams(String params) {
        if (editContent != null) {
            editContent.setText(JsonHelper.formatJson(params));
        }
    }

    /**
     * Stores the id that confirm will send and updates the label. Passing a null id makes confirm
     * fall back to the configured id again.
     */
    public void setSelectGroup(String groupName, String businessId) {
        if (tvSelectGroup != null) {
            this.businessId = businessId;
            tvSelectGroup.setText(groupName);
        }
    }

    public interface OnConfigChangeListener {
        void onConfigChange(String mockApi, String businessId, boolean uploadParams, String params);
    }
}
