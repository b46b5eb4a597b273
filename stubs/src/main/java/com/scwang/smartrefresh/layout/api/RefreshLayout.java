// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the refresh container's interface (no members are called here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
