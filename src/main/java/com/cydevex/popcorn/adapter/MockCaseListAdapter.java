/*
 * Lists mock cases with an on/off switch and an edit button per row, and persists toggles through
 * MockDBManager. Each switch carries its case id as a tag and each edit button carries the
 * MockCaseInfo itself, so two shared listeners serve all rows. A toggle first goes to
 * onMockToggleChanged, which writes the database and may refuse the change; the resulting switch
 * state is then copied into the matching list entry. Edit taps are passed to the
 * OnEditClickListener set through setOnEditClickListener.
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
import com.cydevex.popcorn.mtop.MockDBManager;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;

import java.util.List;

public class MockCaseListAdapter extends RecyclerView.Adapter<MockCaseListAdapter.MockCaseViewHolder> {
    private List<MockCaseInfo> data;
    private OnEditClickListener editClickListener;
    /**
     * One instance is shared by every row's switch; the case id comes from the switch's tag, set
     * in handleView.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = this::onToggleChangedAndSync;

    /**
     * Runs onMockToggleChanged, then copies the switch's resulting state into the listed case so a
     * rebind shows it.
     */
    private void onToggleChangedAndSync(CompoundButton compoundButton, boolean checked) {
        onMockToggleChanged(compoundButton, checked);
        if (data == null) {
            return;
        }
        int caseId = (Integer) compoundButton.getTag();
        // Every entry with a matching caseId is updated, not only the first.
        for (MockCaseInfo info : data) {
            if (info != null && info.caseId == caseId) {
                // Uses isChecked instead of the checked argument because onMockToggleChanged may
                // have turned the switch back off after refusing an enable, in which case the list
                // stores 0.
                info.openMock = compoundButton.isChecked() ? 1 : 0;
            }
        }
    }

    /**
     * Shared by every row's edit button; the tag holds the row's MockCaseInfo.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            MockCaseInfo info = (MockCaseInfo) v.getTag();
            if (info != null) {
                if (editClickListener != null) {
                    editClickListener.onEditClick(info);
                } else {
                    PopUtil.toast("please call the setOnEditClickListener() function.");
                }

            } else {
                PopUtil.toast("mock data exception.");
            }
        }
    };

    /**
     * Enabling looks up the case and refuses when another enabled case has the same API name and
     * request parameters, showing a toast and unchecking the switch. Otherwise it stores the case
     * as enabled, with a flag saying whether its parameters are non-empty. Disabling writes 0
     * directly.
     */
    public static void onMockToggleChanged(CompoundButton compoundButton, boolean checked) {
        int caseId = (Integer) compoundButton.getTag();
        if (checked) {
            // toggle on, make sure no identical mock case is already enabled.
            MockCaseInfo mockCase = MockDBManager.getMockCaseInfo(caseId);
            if (mockCase == null) {
                return;
            }

            MockCaseInfo tmp = MockDBManager.getMockCaseInfo(mockCase.apiName, mockCase.requestParams, 1);
            if (tmp != null) {
                PopUtil.toast("已经有相同Mock数据开启，请勿重复开启！");
                // The listener is still attached, so this nested setChecked(false) re-enters it
                // with checked false and writes 0 for the case.
                compoundButton.setChecked(false);
            } else {
                boolean hasParams = !JsonHelper.jsonIsEmpty(mockCase.requestParams);
                MockDBManager.updateMockCaseToggle(caseId, 1, hasParams ? 1 : 0);
            }
        } else {
            MockDBManager.updateMockCaseToggle(caseId, 0);
        }
    }

    @Override
    public int getItemCount() {
        return PopUtil.getListSize(data);
    }

    public void setData(List<MockCaseInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnEditClickListener(OnEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MockCaseViewHolder holder, int position) {
        holder.handleView(position);
    }

    @NonNull
    @Override
    public MockCaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MockCaseViewHolder(parent.getContext());
    }

    public class MockCaseViewHolder extends RecyclerView.ViewHolder {

        TextView mIdTv;
        TextView mApiName;
        TextView mApiNameDesc;
        SwitchCompat mToggle;
        TextView mEdit;
        View mTopDivider;
        View mBottomDivider;

        public MockCaseViewHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_mock_case_list_item, null));
            mTopDivider = itemView.findViewById(R.id.popcorn_mock_case_item_top_divider);
            mIdTv = (TextView) itemView.findViewById(R.id.popcorn_mock_id_tv);

            mBottomDivider = itemView.findViewById(R.id.popcorn_mock_case_item_bottom_divider);

            mApiNameDesc = (TextView) itemView.findViewById(R.id.popcorn_mock_case_name);
            mApiName = (TextView) itemView.findViewById(R.id.popcorn_mock_case_url);
            mToggle = (SwitchCompat) itemView.findViewById(R.id.popcorn_mock_case_toggle);
            mEdit = (TextView) itemView.findViewById(R.id.popcorn_mock_case_edit);
            mToggle.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mEdit.setOnClickListener(mOnClickListener);
        }

        public void handleView(int position) {
            // Position is within data because getItemCount reports its size.
            MockCaseInfo caseInfo = data.get(position);

            if (caseInfo != null) {
                // The tag is set before the switch state, so the listener reads this row's id
                // rather than a recycled one.
                mToggle.setTag(caseInfo.caseId);
                mEdit.setTag(caseInfo);
                String idStr = "id=" + caseInfo.caseId;
                mIdTv.setText(idStr);
                mApiNameDesc.setText(caseInfo.getApiNameDesc());
                mApiName.setText(caseInfo.getApiName());
                // Detached while restoring the stored state, so the programmatic setChecked writes
                // nothing to the database, then reattached.
                mToggle.setOnCheckedChangeListener(null);
                mToggle.setChecked(caseInfo.openMock == 1);
                mToggle.setOnCheckedChangeListener(mOnCheckedChangeListener);
                // Only the first row shows the top divider.
                mTopDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public interface OnEditClickListener {
        void onEditClick(MockCaseInfo mockCase);
    }
}
