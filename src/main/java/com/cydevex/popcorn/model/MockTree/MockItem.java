/*
 * Leaf row of the mock tree that shows a MockBean's name and handles taps in one of two modes
 * picked by the bean's isSelectGroup flag. In browse mode a tap opens MockCaseListActivity for
 * that id. In select mode a tap returns the id and name to the hosting Activity as its result and
 * closes it.
 */
package com.cydevex.popcorn.model.MockTree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.MockCaseListActivity;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.List;

public class MockItem extends TreeItemGroup<MockRoleBean.ModuleBean.MockBean> {

    @Override
    public int getLayoutId() {
        return R.layout.ali_popcorn_mock_third_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.popcorn_mock_item_name, data.name);

        final Context context = holder.itemView.getContext();

        if (context != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as "caseId" when browsing but as "selectGroupId", together
                    // with "selectGroupName", when selecting, so receivers must read the key that
                    // matches the mode.
                    int caseId = data.id;
                    if (!data.isSelectGroup) {
                        Intent intent = new Intent(context, MockCaseListActivity.class);
                        intent.putExtra("caseId", caseId);
                        context.startActivity(intent);
                    } else {
                        // Only an Activity can return a result, so in select mode a tap from any
                        // other context does nothing.
                        if (context != null && context instanceof Activity) {
                            Intent intent = new Intent();
                            intent.putExtra("selectGroupId", caseId);
                            intent.putExtra("selectGroupName", data.name);
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public List<TreeItem> initChild(MockRoleBean.ModuleBean.MockBean data) {
        return null;
    }
}
