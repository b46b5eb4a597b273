/*
 * Top row of the mock tree; it shows a role's name, always allows expansion and builds module rows
 * from moduleBeanList.
 */
package com.cydevex.popcorn.model.MockTree;

import androidx.annotation.NonNull;

import com.cydevex.popcorn.R;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.List;

public class RoleItem extends TreeItemGroup<MockRoleBean> {

    @Override
    public int getLayoutId() {
        return R.layout.ali_popcorn_mock_text_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.popcorn_mock_item_name, data.name);
    }

    @Override
    public List<TreeItem> initChild(MockRoleBean bean) {
        List<TreeItem> list = ItemHelperFactory.createItems(bean.moduleBeanList, this);
        // Every module row starts collapsed, so expanding a role reveals only its modules. The
        // cast holds because ModuleItem is a TreeItemGroup; a bean mapped to any other item type
        // would throw ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            TreeItemGroup itemGroup = (TreeItemGroup) list.get(i);
            itemGroup.setExpand(false);
        }
        return list;
    }

    @Override
    public boolean isCanExpand() {
        return true;
    }
}
