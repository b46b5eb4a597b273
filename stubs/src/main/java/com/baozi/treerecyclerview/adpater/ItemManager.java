// Stand-in for the item manager that TreeRecyclerView's adapter hands out (getItemManager()).
package com.baozi.treerecyclerview.adpater;

import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

public final class ItemManager {
    private final TreeRecyclerAdapter adapter;

    ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows these top-level items instead of the current ones. */
    public void replaceAllItem(List<TreeItem> items) {
        adapter.setRoots(items);
    }
}
