// Stand-in for TreeRecyclerView's list item (com.baozi.treerecyclerview.item.TreeItem).
package com.baozi.treerecyclerview.item;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;

public abstract class TreeItem<D> {
    public D data;
    TreeItemGroup parentItem;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder);

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** Called when the item is clicked; groups expand or collapse. */
    public void onClick(ViewHolder holder) {
    }
}
