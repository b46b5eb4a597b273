// Stand-in for vlayout's StaggeredGridLayoutHelper
// (com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper): its items fill `lanes` equal
// columns; rows are aligned (the stand-in does not stagger items of different heights).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StaggeredGridLayoutHelper extends LayoutHelper {
    private final int lanes;

    public StaggeredGridLayoutHelper(int lanes) {
        this.lanes = Math.max(1, lanes);
    }

    @Override
    protected int getColumns() {
        return lanes;
    }
}
