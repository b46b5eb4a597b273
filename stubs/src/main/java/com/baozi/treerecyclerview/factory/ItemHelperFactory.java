// Stand-in for TreeRecyclerView's item factory (com.baozi.treerecyclerview.factory.ItemHelperFactory).
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public final class ItemHelperFactory {
    private ItemHelperFactory() {
    }

    /** One item per bean, of the class its @TreeDataType names; beans without it are skipped. */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            TreeDataType type = bean == null ? null : bean.getClass().getAnnotation(TreeDataType.class);
            if (type == null) {
                continue;
            }
            try {
                TreeItem item = type.iClass().getDeclaredConstructor().newInstance();
                item.setData(bean);
                item.setParentItem(parent);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }
}
