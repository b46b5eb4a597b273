// Stand-in for TreeRecyclerView's expandable item (com.baozi.treerecyclerview.item.TreeItemGroup).
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child;
    private boolean isExpand;

    /** Builds the child items from the data; setData calls it. */
    public abstract List<TreeItem> initChild(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChild(data);
    }

    public List<TreeItem> getChild() {
        return child == null ? new ArrayList<>() : child;
    }

    public boolean isCanExpand() {
        return true;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        if (!isCanExpand() || isExpand == expand) {
            return;
        }
        isExpand = expand;
    }

    /** The visible items under this group: children, and the children of expanded child groups. */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> items = new ArrayList<>();
        if (!isExpand) {
            return items;
        }
        for (TreeItem item : getChild()) {
            items.add(item);
            if (item instanceof TreeItemGroup) {
                items.addAll(((TreeItemGroup<?>) item).getExpandChild());
            }
        }
        return items;
    }

    @Override
    public void onClick(ViewHolder holder) {
        setExpand(!isExpand());
    }
}
