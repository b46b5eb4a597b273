/*
 * Lists project entries with one checkbox each and keeps at most one of them checked at a time.
 * updateSelectId names the project to preselect; during binding, the row whose id matches is
 * checked and its bean is remembered for getCkProjectGuid. When the user checks a row, the
 * previously checked CheckBox held in mSelectView is unchecked. Every check change is forwarded to
 * the listener registered through setCheckListener.
 */
package com.cydevex.popcorn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.controller.CheckChangeListenerIml;
import com.cydevex.popcorn.model.GuidProjectBean;
import com.cydevex.popcorn.util.StringUtil;

import java.util.List;

public class IconFontGuidAdapter extends RecyclerView.Adapter<IconFontGuidAdapter.PlatformViewHolder> {

    public List<GuidProjectBean> mCropProjectsData;
    public CheckChangeListenerIml mListener;
    /**
     * CheckBox of the row the user last checked; it is unchecked when another row is checked,
     * which gives single selection across rows.
     */
    private CheckBox mSelectView;
    /**
     * Compared against each bean's id during binding to decide which row starts checked; null
     * means no row is preselected.
     */
    public String mSelectId;


    /**
     * Bean of the last bound row that matched mSelectId, read by getCkProjectGuid.
     */
    private GuidProjectBean guidProjectBean;

    public IconFontGuidAdapter(List<GuidProjectBean> mCropProjectsData) {
        this.mCropProjectsData = mCropProjectsData;

    }

    /**
     * Returns that bean's guid, or an empty string when no bound row has matched mSelectId.
     */
    public String getCkProjectGuid() {

        if (guidProjectBean != null) {
            return guidProjectBean.guid;
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mCropProjectsData);
    }

    public void setCheckListener(CheckChangeListenerIml listener) {
        this.mListener = listener;
    }

    public void updateSelectId(String selectId) {
        this.mSelectId = selectId;
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder holder, int position) {
        holder.handleView(mCropProjectsData.get(position));
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatformViewHolder(parent.getContext());
    }


    public class PlatformViewHolder extends RecyclerView.ViewHolder {
        public TextView mGuideNameTv;
        public CheckBox mGuideCk;

        public PlatformViewHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_guid_item, null));
            mGuideNameTv = (TextView) itemView.findViewById(R.id.tv_platform_name);
            mGuideCk = (CheckBox) itemView.findViewById(R.id.ck_platform_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the checkbox, which triggers the listener installed in handleView.
                    mGuideCk.setChecked(!mGuideCk.isChecked());
                }
            });
        }

        public void handleView(GuidProjectBean bean) {
            if (bean == null) {
                return;
            }
            mGuideNameTv.setText(bean.name);
            // Cleared before setChecked, so restoring the state does not notify the listener or
            // change mSelectView.
            mGuideCk.setOnCheckedChangeListener(null);
            if (mSelectId != null && mSelectId.equals(bean.id)) {
                mGuideCk.setChecked(true);
                guidProjectBean = bean;
            } else {
                mGuideCk.setChecked(false);
            }

            mGuideCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        // Example: row A is checked and stored in mSelectView; checking row B
                        // unchecks A, which fires A's own listener with checked false, and then B
                        // becomes mSelectView. The identity check stops a row from unchecking
                        // itself.
                        if (mSelectView != null && mSelectView != mGuideCk) {
                            getOuter().mSelectView.setChecked(false);
                        }
                        getOuter().mSelectView = mGuideCk;
                    }
                    // Reports both checks and unchecks, including the uncheck caused on the
                    // previous row above.
                    getOuter().mListener.updateSelectProject(bean, checked);

                }
            });
        }

        final IconFontGuidAdapter getOuter() {
            return IconFontGuidAdapter.this;
        }
    }
}
