/*
 * Binds a list of AbsPopItemFunc entries into grid cells. Each cell shows the item's name string
 * resource and icon resource, and forwards clicks to the item's onClick with the clicked view's
 * context. setData replaces the whole list and redraws every cell.
 */
package com.cydevex.popcorn.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.funcs.AbsPopItemFunc;

import java.util.ArrayList;
import java.util.List;

public class PopcornInnerGridAdapter extends RecyclerView.Adapter<PopcornInnerGridAdapter.PopItemViewHolder> {
    private final List<AbsPopItemFunc> mData = new ArrayList<>();

    public class PopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemName;
        public ImageView mIconDrawable;

        public PopItemViewHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_main_list_grid_item, null));
            mItemName = itemView.findViewById(R.id.popcorn_main_grid_item_name);
            mIconDrawable = itemView.findViewById(R.id.popcorn_main_grid_item_image);
        }

        public void handleView() {
            // Guards against RecyclerView.NO_POSITION (-1) and positions outside mData; in those
            // cases the cell is left as it was.
            if (getAdapterPosition() < 0 || getAdapterPosition() >= mData.size()) {
                return;
            }
            AbsPopItemFunc item = mData.get(getAdapterPosition());
            if (item != null) {
                mItemName.setText(Popcorn.getApplication().getString(item.getName()));
                mIconDrawable.setImageResource(item.getIcon());
                // The listener is replaced on every bind, so a recycled cell always clicks through
                // to the item it currently shows.
                itemView.setOnClickListener(view -> item.onClick(view.getContext()));
            }
        }
    }

    /**
     * Clears mData and then copies itemList into it, so later changes to itemList do not affect
     * the grid; itemList must be non-null, since addAll throws on null.
     */
    public void setData(List<AbsPopItemFunc> itemList) {
        mData.clear();
        mData.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PopItemViewHolder holder, int position) {
        holder.handleView();
    }

    @Override
    @NonNull
    public PopItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopItemViewHolder(parent.getContext());
    }
}
