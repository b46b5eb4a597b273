/*
 * Shared base that manages one lazily built progress dialog. startProgressDialog builds it on
 * first use and shows it again on later calls; stopProgressDialog dismisses it and drops the
 * reference, so the next start builds a new one. Both calls do nothing once the activity is
 * finishing.
 */
package com.cydevex.popcorn.activity;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.popcorn.dialog.ProgressDialog;

/**
 * 基类，提供一些公共方法
 */

public abstract class PopcornBaseActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog;

    public void startProgressDialog(@Nullable String label) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this).createDialog();
            // The label is applied only when the dialog is built; a later call with another label
            // keeps the old one until stop runs.
            progressDialog.setLabel(label);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            progressDialog = null;
        }
    }

    public void startProgressDialog() {
        startProgressDialog(null);
    }
}
