/*
 * Shows one vertical row per PopcornDataList, and each row holds its own four-column grid of
 * function items through a PopcornInnerGridAdapter. A row is bound by reading mData at the
 * holder's adapter position and handing that row's item list to its inner adapter. The last row is
 * stretched to nearly the full screen height.
 */
package com.cydevex.popcorn.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.model.PopcornDataList;
import com.cydevex.popcorn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PopcornFunctionAdapter extends RecyclerView.Adapter<PopcornFunctionAdapter.ItemViewHolder> {

    private final List<PopcornDataList> mData = new ArrayList<>();

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and reused; each bind replaces its data.
         */
        private final PopcornInnerGridAdapter mInnerGridAdapter;

        @SuppressLint("InflateParams")
        public ItemViewHolder(Context context) {
            // Inflated with a null parent, so the layout's root size attributes are not applied;
            // handleView sets the row's layout params itself.
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_main_list_grid, null));
            RecyclerView recyclerView = itemView.findViewById(R.id.popcorn_main_list_item);
            mInnerGridAdapter = new PopcornInnerGridAdapter();
            recyclerView.setAdapter(mInnerGridAdapter);
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(manager);
        }

        public void handleView() {
            PopcornDataList popData = mData.get(getAdapterPosition());
            if (popData != null) {
                mInnerGridAdapter.setData(popData.getItemList());
            }

            int resetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Only the last row gets a fixed height, which is the screen height minus the status
            // bar minus 48 dp. For example, with a 1920 px screen, a 72 px status bar and 48 dp
            // converting to 144 px, the row is 1920 - 72 - 144 = 1704 px; every other row wraps
            // its content.
            if ((getItemCount() - 1) == getAdapterPosition()) {
                int statusBarHeight = DensityUtil.getStatusBarHeight(Popcorn.getApplication());
                int tabBarHeight = DensityUtil.dip2px(Popcorn.getApplication(), 48);
                int height = DensityUtil.getDisplayMetrics(Popcorn.getApplication()).heightPixels;
                resetHeight = height - statusBarHeight - tabBarHeight;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resetHeight);
            itemView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every row twice.
     */
    public void notifyData(@NonNull List<PopcornDataList> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.handleView();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent.getContext());
    }
}
