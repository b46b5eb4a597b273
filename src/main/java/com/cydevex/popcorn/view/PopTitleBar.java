/*
 * Title bar whose title and right-hand text come from the popTitle and popTitleRight XML
 * attributes or from the setters, with a close button that finishes the hosting Activity. The
 * constructor reads the attributes and recycles the TypedArray, then inflates the layout. The
 * layout must be inflated before setTitle and setTitleRight run, because they use the TextView
 * fields found there.
 */
package com.cydevex.popcorn.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.R;

/**
 * 标题栏
 */

public class PopTitleBar extends FrameLayout {
    private TextView title;
    private TextView titleRight;

    public PopTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public PopTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PopTitleBar);
        String titleText = array.getString(R.styleable.PopTitleBar_popTitle);
        String titleRightText = array.getString(R.styleable.PopTitleBar_popTitleRight);
        array.recycle();
        init();
        setTitle(titleText);
        setTitleRight(titleRightText);
    }

    private void init() {
        inflate(getContext(), R.layout.ali_popcorn_title_bar, this);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.titleRight);
        // Close does nothing when the context is not itself an Activity.
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }

    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitleRight(String titleRight) {
        this.titleRight.setText(titleRight);
    }

    /**
     * The right-hand text view is the target of both the click listener and the visibility change;
     * setRightVisible takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        this.titleRight.setOnClickListener(listener);
    }

    public void setRightVisible(int visible) {
        this.titleRight.setVisibility(visible);
    }

}
