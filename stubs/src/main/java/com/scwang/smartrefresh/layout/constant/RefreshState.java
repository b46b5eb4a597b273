// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the states a refresh container passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library's RefreshState also has release, cancel and two-level states such as
     * ReleaseToRefresh.
     */
    None, PullDownToRefresh, Refreshing, Loading, RefreshFinish, LoadFinish
}
