/*
 * Container that shows the loading animation by inflating layout_loading into itself.
 */
package com.cydevex.popcorn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.R;

/**
 * 加载动画
 */

public class LoadingView extends FrameLayout {


    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the layout is inflated exactly once per instance,
     * whichever constructor is called.
     */
    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_loading, this);
    }


}
