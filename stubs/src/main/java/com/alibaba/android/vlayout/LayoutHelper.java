// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout.LayoutHelper): lays out one
// range of a VirtualLayoutManager's items, here as rows of equal columns.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    /** First and last position of the range this helper lays out, set by DelegateAdapter. */
    int start;
    int end = -1;

    /** Columns of each row of the range. */
    protected abstract int getColumns();
}
