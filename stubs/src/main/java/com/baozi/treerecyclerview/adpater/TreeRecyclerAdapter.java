// Stand-in for TreeRecyclerView's adapter (com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter):
// shows the top-level items and, under each expanded group, its children; a click on a group
// expands or collapses it.
package com.baozi.treerecyclerview.adpater;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType type;
    private final ItemManager itemManager = new ItemManager(this);
    private List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    void setRoots(List<TreeItem> items) {
        roots = items == null ? new ArrayList<>() : new ArrayList<>(items);
        for (TreeItem item : roots) {
            if (item instanceof TreeItemGroup && type == TreeRecyclerType.SHOW_ALL) {
                ((TreeItemGroup<?>) item).setExpand(true);
            }
        }
        refresh();
    }

    private void refresh() {
        shown.clear();
        for (TreeItem item : roots) {
            shown.add(item);
            if (item instanceof TreeItemGroup) {
                shown.addAll(((TreeItemGroup<?>) item).getExpandChild());
            }
        }
        notifyDataSetChanged();
    }

    public TreeItem getData(int position) {
        return shown.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = shown.get(position);
        holder.itemView.setOnClickListener(v -> {
            item.onClick(holder);
            refresh();
        });
        item.onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
