// Stand-in for vlayout's GridLayoutHelper (com.alibaba.android.vlayout.layout.GridLayoutHelper):
// its items fill rows of spanCount equal columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    protected int getColumns() {
        return spanCount;
    }
}
