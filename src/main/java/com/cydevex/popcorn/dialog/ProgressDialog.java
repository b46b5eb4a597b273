/*
 * A centered progress indicator with an optional text label. createDialog() builds and returns a
 * separate ProgressDialog in myDialogTheme, sets its layout and label view, and turns off dimming
 * behind it. setLabel() works on that returned instance.
 */
package com.cydevex.popcorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.util.StringUtil;

public class ProgressDialog extends Dialog {

	private ProgressDialog customProgressDialog = null;
	private Context context;
	private TextView labelView;

	public ProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void initViews(Context context) {
		this.labelView = (TextView) findViewById(R.id.tv_progress_dialog_label);
	}

	private void setScreenBrightness() {
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// A dim amount of 0 leaves the content behind the dialog at full brightness.
		windowParams.dimAmount = 0.0f;
		window.setAttributes(windowParams);
	}

	/**
	 * Builds a new instance rather than setting up this one, and keeps it in customProgressDialog.
	 * Only dialogs made here have labelView set, because initViews runs only here.
	 */
	public ProgressDialog createDialog() {
		customProgressDialog = new ProgressDialog(context,
				R.style.myDialogTheme);
		customProgressDialog.setContentView(R.layout.custom_progress_dialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.initViews(this.context);
		customProgressDialog.setScreenBrightness();
		return customProgressDialog;
	}

	/**
	 * Null or empty text hides the label; any other text is shown in it.
	 */
	public void setLabel(String value) {
		if (StringUtil.isNullOrEmpty(value)) {
			this.labelView.setVisibility(View.GONE);
		} else {
			this.labelView.setText(value);
			this.labelView.setVisibility(View.VISIBLE);
		}
	}
}
