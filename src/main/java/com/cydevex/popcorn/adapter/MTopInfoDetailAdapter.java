/*
 * Displays label/value rows of InfoBean data. A value either appears inline or, for clickable
 * entries, is replaced by a link-style text and an arrow that opens a detail screen. setData swaps
 * the list and refreshes every row, onBindViewHolder picks one of three displays per bean, and
 * openInfoDetail chooses the target activity from the value's form.
 */
package com.cydevex.popcorn.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.ShowInfoActivity;
import com.cydevex.popcorn.activity.ShowInfoActivityV2;
import com.cydevex.popcorn.model.InfoBean;
import com.cydevex.popcorn.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

public class MTopInfoDetailAdapter extends RecyclerView.Adapter<MTopInfoDetailAdapter.MTopInfoDetailHolder> {

    /**
     * Starts as an empty list, so getItemCount reports zero before setData.
     */
    private List<InfoBean> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return PopUtil.getListSize(data);
    }

    /**
     * Keeps the given list reference itself and redraws all rows through notifyDataSetChanged.
     */
    public void setData(List<InfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MTopInfoDetailHolder holder, int position) {
        InfoBean info = data.get(position);
        if (info != null) {
            holder.label.setText(info.getInfoLabel());
            // A null or empty value shows a fixed placeholder text instead.
            if (TextUtils.isEmpty(info.getInfoValue())) {
                holder.content.setText("没有取到数据/(ㄒoㄒ)/~~");
            } else {
                if (info.isClickable()) {
                    // clickable value opens the detail page
                    holder.content.setText("查看详情");
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(v -> openInfoDetail(info, v));
                } else {
                    // plain value, hide the arrow
                    holder.arrow.setVisibility(View.GONE);
                    holder.content.setText(info.getInfoValue());
                }
            }
        }
    }

    @NonNull
    @Override
    public MTopInfoDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ali_popcorn_mtop_info_list_item_detail, parent, false);
        return new MTopInfoDetailHolder(view);
    }


    /**
     * Values starting with "http" go to ShowInfoActivity, and anything else, including null, goes
     * to ShowInfoActivityV2; both receive the raw value under the "info" extra. For example, a
     * value beginning with "https" also matches the first branch.
     */
    private static void openInfoDetail(InfoBean info, View v) {
        String urlOrData = info.getInfoValue();
        Intent intent;
        if (urlOrData != null && urlOrData.startsWith("http")) {
            intent = new Intent(v.getContext(), ShowInfoActivity.class);
            intent.putExtra("info", urlOrData);
        } else {
            intent = new Intent(v.getContext(), ShowInfoActivityV2.class);
            intent.putExtra("info", urlOrData);
        }
        // The activity is started from the clicked view's context.
        v.getContext().startActivity(intent);

    }


    public static class MTopInfoDetailHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView content;
        public ImageView arrow;

        public MTopInfoDetailHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.popcorn_mtop_info_detail_label);
            content = itemView.findViewById(R.id.popcorn_mtop_info_detail_content);
            arrow = itemView.findViewById(R.id.popcorn_mtop_info_detail_arrow);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, replacing whatever params
            // inflation produced.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }


}
