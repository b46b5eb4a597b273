// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a load-more footer (no members are called here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
