/*
 * RecyclerView adapter that shows mock cases as rows, each with an id, an API description, an API
 * name, an on/off switch and an edit button. Every row shares the adapter's two listener objects.
 * Binding stores the row's MockCaseInfo as the tag of both the switch and the edit button, and the
 * listeners read that tag to call back the registered OnCloseMockCaseListener or
 * OnEditClickListener. setData copies the given list into the adapter's own list. remove and
 * removeAll change that list and then redraw every row.
 */
package com.cydevex.popcorn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;
import com.cydevex.popcorn.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenMockCaseListAdapter extends RecyclerView.Adapter<OpenMockCaseListAdapter.MockCaseViewHolder> {

    private List<MockCaseInfo> data = new ArrayList<>();
    private OnCloseMockCaseListener closeMockCaseListener;
    private OnEditClickListener editClickListener;

    /**
     * Shared by every row's switch. Turning the switch on calls onOpenMockCase and turning it off
     * calls onCloseMockCase. The change is silently ignored when the switch has no tag or no close
     * listener has been set.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            MockCaseInfo tag = (MockCaseInfo) compoundButton.getTag();
            if (null != tag && null != closeMockCaseListener) {
                if (b) {
                    closeMockCaseListener.onOpenMockCase(tag);
                } else {
                    closeMockCaseListener.onCloseMockCase(tag);
                }
            }
        }
    };

    /**
     * Shared by every row's edit button. A missing tag and a missing listener each produce their
     * own toast instead of a callback.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MockCaseInfo tag = (MockCaseInfo) view.getTag();
            if (null != tag) {
                if (null != editClickListener) {
                    editClickListener.onEditClick(tag);
                } else {
                    PopUtil.toast("please call the setOnEditClickListener() function.");
                }
            } else {
                PopUtil.toast("mock data exception.");
            }
        }
    };

    @Override
    @NonNull
    public MockCaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses the same layout.
        return new MockCaseViewHolder(viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull MockCaseViewHolder mockCaseViewHolder, int i) {
        mockCaseViewHolder.handleView(i);
    }

    @Override
    public int getItemCount() {
        return PopUtil.getListSize(data);
    }

    /**
     * Returns the adapter's own list rather than a copy. Changes made through it are not followed
     * by a notify call, so the rows will not redraw.
     */
    public List<MockCaseInfo> getData() {
        return data;
    }

    /**
     * Removes the first element equal to caseInfo and then redraws the whole list, not just the
     * removed row.
     */
    public void remove(MockCaseInfo caseInfo) {
        data.remove(caseInfo);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the list first, so each call replaces the contents rather than appending. Elements
     * are copied one by one into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setData(List<MockCaseInfo> list) {
        data.clear();
        for (int i = 0; i < PopUtil.getListSize(list); i++) {
            MockCaseInfo caseInfo = list.get(i);
            data.add(caseInfo);
        }
        notifyDataSetChanged();
    }

    public void setOnCloseMockCaseListener(OnCloseMockCaseListener onCloseMockCaseListener) {
        closeMockCaseListener = onCloseMockCaseListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        editClickListener = onEditClickListener;
    }

    public interface OnCloseMockCaseListener {
        /**
         * 点击开关之后，回调
         *
         * @param mockCaseInfo 数据
         */
        void onCloseMockCase(MockCaseInfo mockCaseInfo);

        /**
         * 点击开关之后，回调
         *
         * @param mockCaseInfo 数据
         */
        void onOpenMockCase(MockCaseInfo mockCaseInfo);
    }

    public interface OnEditClickListener {
        /**
         * 点击编辑按钮之后，回调
         *
         * @param mockCaseInfo 数据
         */
        void onEditClick(MockCaseInfo mockCaseInfo);
    }

    public class MockCaseViewHolder extends RecyclerView.ViewHolder {

        View mTopDivider;
        TextView mIdTv;
        View mBottomDivider;
        TextView mApiNameDesc;
        TextView mApiName;
        SwitchCompat mToggle;
        TextView mEdit;

        public MockCaseViewHolder(Context context) {
            // Inflates the row layout without a parent view.
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_mock_case_list_item, null));
            mTopDivider = itemView.findViewById(R.id.popcorn_mock_case_item_top_divider);
            mIdTv = itemView.findViewById(R.id.popcorn_mock_id_tv);
            mApiNameDesc = itemView.findViewById(R.id.popcorn_mock_case_name);
            mApiName = itemView.findViewById(R.id.popcorn_mock_case_url);
            mBottomDivider = itemView.findViewById(R.id.popcorn_mock_case_item_bottom_divider);
            mToggle = itemView.findViewById(R.id.popcorn_mock_case_toggle);
            mEdit = itemView.findViewById(R.id.popcorn_mock_case_edit);
            // The click listener is attached once, when the holder is created. Only the tag
            // changes on each bind, so a recycled row reports its current item.
            mEdit.setOnClickListener(mOnClickListener);
        }

        public void handleView(int i) {
            // If the element at i is null, every view keeps what an earlier bind left in it,
            // including old tags.
            MockCaseInfo caseInfo = data.get(i);
            if (null != caseInfo) {
                String id = "id=" + caseInfo.caseId;
                mIdTv.setText(id);
                mApiNameDesc.setText(caseInfo.getApiNameDesc());
                mApiName.setText(caseInfo.getApiName());
                // The listener is detached before setChecked. Otherwise restoring a recycled row's
                // state would fire a spurious open or close callback for that item.
                mToggle.setOnCheckedChangeListener(null);
                // Only openMock == 1 shows the switch as on; 0 or any other value shows it as off.
                mToggle.setChecked(caseInfo.openMock == 1);
                mToggle.setOnCheckedChangeListener(mOnCheckedChangeListener);
                // Only the first row shows the top divider. The bottom divider is never changed
                // here.
                mTopDivider.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                // The tags are refreshed on every bind so that the shared listeners act on the
                // item currently shown, not on the item the recycled row showed before.
                mToggle.setTag(caseInfo);
                mEdit.setTag(caseInfo);
            }
        }
    }
}
