/*
 * Shows JSON taken from the intent's "info" extra in a collapsible JsonViewLayout, with buttons to
 * expand everything, collapse everything, or copy the text. onCreate normalises the input once
 * into mJsonStr, binds it (or a fixed error object when it is empty) and opens the top levels of
 * the tree. Later clicks work on that same field and layout, so they depend on onCreate having
 * run.
 */
package com.cydevex.popcorn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;
import com.dandan.jsonhandleview.library.JsonView;
import com.dandan.jsonhandleview.library.JsonViewLayout;

public class ShowInfoActivityV2 extends PopcornBaseActivity implements View.OnClickListener {

    private JsonViewLayout mJsonLayout = null;
    private TextView mCopyBtn = null;
    private TextView mExpandBtn = null;
    private TextView mCollapseBtn = null;
    /**
     * Holds the text that is both shown and copied; the copy paths pass it on even when it is
     * empty.
     */
    private String mJsonStr = null;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info_v2);

        mCopyBtn = findViewById(R.id.json_copy_btn);
        mCopyBtn.setOnClickListener(this);
        mExpandBtn = findViewById(R.id.json_expand_btn);
        mExpandBtn.setOnClickListener(this);
        mCollapseBtn = findViewById(R.id.json_collapse_btn);
        mCollapseBtn.setOnClickListener(this);

        // getStringExtra returns null when the extra is absent, and the contains call below would
        // then throw NullPointerException, so callers must supply "info".
        String info = getIntent().getStringExtra("info");

        // key为null时补上引号，否则JSON解析不出来
        if (info.contains("EagleEye-TraceId") && info.startsWith("{null:")) {
            // String.replace changes every "{null:" in the text, not only the leading one; for
            // example {null:{...}} becomes {"null":{...}}.
            info = info.replace("{null:", "{\"null\":");
        }

        // Text that already counts as JSON is kept whole; otherwise JsonHelper.obtainDataJson
        // derives the text to show from it.
        if (JsonHelper.isJsonFormat(info)) {
            mJsonStr = info;
        } else {
            mJsonStr = JsonHelper.obtainDataJson(info);
        }

        mJsonLayout = findViewById(R.id.json_view);
        // A null or empty result shows a fixed error object instead, but mJsonStr stays empty, so
        // copying then yields the empty value rather than that message.
        if (TextUtils.isEmpty(mJsonStr)) {
            mJsonLayout.bindJson("{\n    \"errorMsg\": \"JSON数据不存在或解析失败\"\n}");
        } else {
            mJsonLayout.bindJson(mJsonStr);
        }
        // Expands the tree three levels down: the content view itself, its direct JsonView
        // children, and their JsonView children. Deeper nodes are left untouched.
        if (null != mJsonLayout.getContentView()) {
            ViewGroup childLayout = mJsonLayout.getContentView();
            if (childLayout instanceof JsonView) {
                JsonViewLayout.setCollapsed((JsonView) childLayout, false);
            }
            for (int i = 0; i < childLayout.getChildCount(); i++) {
                View child = childLayout.getChildAt(i);
                if (child instanceof JsonView) {
                    JsonViewLayout.setCollapsed((JsonView) child, false);
                    // The code descends only into children that are JsonViews and are also
                    // ViewGroups.
                    if (child instanceof ViewGroup) {
                        ViewGroup childLayout2 = (ViewGroup) child;
                        for (int j = 0; j < childLayout2.getChildCount(); j++) {
                            View child2 = childLayout2.getChildAt(j);
                            if (child2 instanceof JsonView) {
                                JsonViewLayout.setCollapsed((JsonView) child2, false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Expand and collapse act on the whole tree through setAllCollapsed, unlike onCreate,
        // which opens only three levels. Both do nothing while the layout has no content view.
        if (view.getId() == R.id.json_expand_btn) {
            if (null != mJsonLayout.getContentView()) {
                JsonViewLayout.setAllCollapsed(mJsonLayout.getContentView(), false);
            }
        } else if (view.getId() == R.id.json_collapse_btn) {
            if (null != mJsonLayout.getContentView()) {
                JsonViewLayout.setAllCollapsed(mJsonLayout.getContentView(), true);
            }
        } else if (view.getId() == R.id.json_copy_btn) {
            PopUtil.copyContentToClipboard(mJsonStr);
        }
    }

    private final View.OnLongClickListener mOnClickListener = v -> handleCopyLongClick(this, v);

    /**
     * Static so the long-click listener can reach the private copy method.
     */
    public static boolean handleCopyLongClick(ShowInfoActivityV2 activity, View v) {
        // activity must be non-null; ActivityLongClickListener in mode 0 calls this with its
        // stored callback.
        return activity.copyJsonOnLongClick(v);
    }

    /**
     * Copies the same text as the copy button. Returning false reports the long click as not
     * consumed, so the framework goes on with its default long-click handling.
     */
    private boolean copyJsonOnLongClick(View v) {
        PopUtil.copyContentToClipboard(mJsonStr);
        return false;
    }
}
