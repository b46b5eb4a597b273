/*
 * Displays the string from the info extra, formatted by JsonHelper.formatJson and followed by two
 * newlines, or a centred placeholder when the extra is missing or empty. A long press copies the
 * text view's content through PopUtil.
 */
package com.cydevex.popcorn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;

/**
 * 显示传入信息的页面
 */
public class ShowInfoActivity extends PopcornBaseActivity {
    private final View.OnLongClickListener mOnClickListener = ShowInfoActivity::copyInfoToClipboard;

    /**
     * Returning false leaves the long click unconsumed, so the view's own long-press handling
     * still runs.
     */
    static boolean copyInfoToClipboard(View v) {
        TextView infoView = (TextView) v;
        PopUtil.copyContentToClipboard(infoView);
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);
        String info = getIntent().getStringExtra("info");
        TextView infoView = findViewById(R.id.popcorn_show_info_detail);
        if (TextUtils.isEmpty(info)) {
            infoView.setText("数据在传递中丢失了/(ㄒoㄒ)/~~");
            infoView.setGravity(Gravity.CENTER);
        } else {
            infoView.setText(JsonHelper.formatJson(info) + "\n\n");
        }
        infoView.setOnLongClickListener(mOnClickListener);

    }
}
