// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a pull-to-refresh header (no members are called here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
