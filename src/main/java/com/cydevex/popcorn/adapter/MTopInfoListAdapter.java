/*
 * Lists recorded MTop requests, one row per MTopInfo, showing the short API name, an optional
 * display name, the API version, the request time and the elapsed time. The constructor reads an
 * API-name-to-analyzer map from the global Popcorn config once. At bind time, queryApiDisplayName
 * looks up the row's API name in that map and lets the analyzer derive a label from the request
 * parameters. Tapping a row opens MTopInfoDetailActivity with the record's id.
 */
package com.cydevex.popcorn.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.MTopInfoDetailActivity;
import com.cydevex.popcorn.mtop.ApiNameAnalyzer;
import com.cydevex.popcorn.mtop.bean.MTopInfo;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MTopInfoListAdapter extends RecyclerView.Adapter<MTopInfoListAdapter.MTopInfoHolder> {

    private List<MTopInfo> data = new ArrayList<>();
    /**
     * Captured at construction, so a config set later is not seen by this adapter; it stays null
     * when the config or its map is absent.
     */
    private Map<String, ApiNameAnalyzer> apiNameMap = null;

    public MTopInfoListAdapter() {
        // for inject api name.
        if (Popcorn.getPopcornConfig() != null && Popcorn.getPopcornConfig().mtopApiNameMap != null) {
            this.apiNameMap = Popcorn.getPopcornConfig().mtopApiNameMap;
        }
    }


    @Override
    public int getItemCount() {
        return PopUtil.getListSize(data);
    }

    public void setData(List<MTopInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MTopInfoHolder holder, int position) {
        MTopInfo info = data.get(position);
        if (info != null) {

            // Only the final row shows the bottom divider: with 5 items, position 4 satisfies 4 >=
            // 4, while positions 0 to 3 hide it.
            holder.bottomDivider.setVisibility(position >= getItemCount() - 1 ? View.VISIBLE : View.GONE);

            holder.apiName.setText(info.getShortApiName());

            // A null or empty result hides the bracketed display-name view.
            String displayName = queryApiDisplayName(info.getShortApiName(), info.getParam());
            if (!TextUtils.isEmpty(displayName)) {
                holder.apiDisplayName.setVisibility(View.VISIBLE);
                holder.apiDisplayName.setText("[" + displayName + "]");
            } else {
                holder.apiDisplayName.setVisibility(View.GONE);
            }

            holder.mApiV.setText(info.getApiVersion());
            // When the time formatter yields nothing, the placeholder text is shown instead.
            String time = PopUtil.getTime(info.getRequestTime());
            if (TextUtils.isEmpty(time)) {
                time = "没有取到数据/(ㄒoㄒ)/~~";
            }
            holder.time.setText(time);
            // Elapsed time is the response time minus the request time; for example, request 1000
            // and response 1120 give "120ms" in the method view, and a zero or negative difference
            // sets no text.
            long cost = info.getResponseTime() - info.getRequestTime();

            // The response-code view is hidden on every bind.
            holder.repcode.setVisibility(View.GONE);
            if (cost > 0) {
                holder.method.setText(cost + "ms");
            }

            holder.itemView.setOnClickListener((v) -> openInfoDetailPage(info, v));
        }
    }

    @NonNull
    @Override
    public MTopInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ali_popcorn_mtop_info_list_item, parent, false);
        return new MTopInfoHolder(view);
    }

    /**
     * Passes only the record id, under the "id" extra.
     */
    private static void openInfoDetailPage(MTopInfo info, View v) {
        Intent intent = new Intent(v.getContext(), MTopInfoDetailActivity.class);
        intent.putExtra("id", info.getId());
        v.getContext().startActivity(intent);
    }


    /**
     * Returns null when there is no map, when the name is not a key or when its analyzer is null;
     * otherwise the analyzer receives the result of JsonHelper.obtainDataJson on the raw request
     * parameters.
     */
    private String queryApiDisplayName(String apiName, String requestParams) {
        if (apiNameMap != null && apiNameMap.containsKey(apiName)) {
            ApiNameAnalyzer apiNameAnalyzer = apiNameMap.get(apiName);
            if (apiNameAnalyzer == null) {
                return null;
            }
            return apiNameAnalyzer.queryDisplayName(JsonHelper.obtainDataJson(requestParams));
        }
        return null;
    }

    public static class MTopInfoHolder extends RecyclerView.ViewHolder {
        public TextView apiName;
        public TextView time;
        public TextView method;
        public TextView repcode;
        public View bottomDivider;
        public TextView mApiV;
        public TextView apiDisplayName;

        public MTopInfoHolder(View itemView) {
            super(itemView);
            apiName = itemView.findViewById(R.id.popcorn_mtop_info_apiname);
            time = itemView.findViewById(R.id.popcorn_mtop_info_time);
            method = itemView.findViewById(R.id.popcorn_mtop_info_method);
            repcode = itemView.findViewById(R.id.popcorn_mtop_info_repcode);
            bottomDivider = itemView.findViewById(R.id.popcorn_mtop_info_bottom_divider);
            mApiV = itemView.findViewById(R.id.popcorn_mtop_info_ver);
            apiDisplayName = itemView.findViewById(R.id.popcorn_mtop_info_api_displayname);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }
}
