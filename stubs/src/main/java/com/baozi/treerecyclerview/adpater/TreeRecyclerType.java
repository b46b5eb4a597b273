// Stand-in for TreeRecyclerView's display mode (com.baozi.treerecyclerview.adpater.TreeRecyclerType).
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    SHOW_DEFAULT, SHOW_EXPAND, SHOW_ALL
}
