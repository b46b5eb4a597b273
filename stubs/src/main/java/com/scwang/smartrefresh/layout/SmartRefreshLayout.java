// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the refresh container view itself.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A bare FrameLayout with no pull-to-refresh behaviour, unlike the library's gesture-handling
 * ViewGroup.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }
}
