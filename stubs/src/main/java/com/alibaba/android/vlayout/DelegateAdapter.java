// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout.DelegateAdapter): one
// RecyclerView adapter over a list of sub-adapters placed one after another. Positions and view
// types are mapped to the sub-adapter that owns them, each sub-adapter's LayoutHelper gets its
// range of positions, and a change in any sub-adapter refreshes the whole list.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: its items are laid out by the helper it gives. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    /** Global view type -> {sub-adapter, its own view type}. */
    private final List<Object[]> viewTypes = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateLayoutHelpers();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(observer);
        observer.onChanged();
    }

    private void updateLayoutHelpers() {
        List<LayoutHelper> helpers = new ArrayList<>();
        int start = 0;
        for (Adapter adapter : adapters) {
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            helper.start = start;
            start += adapter.getItemCount();
            helper.end = start - 1;
            helpers.add(helper);
        }
        layoutManager.setLayoutHelpers(helpers);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** {sub-adapter, position in it} of a global position. */
    private Object[] find(int position) {
        int offset = position;
        for (Adapter adapter : adapters) {
            if (offset < adapter.getItemCount()) {
                return new Object[]{adapter, offset};
            }
            offset -= adapter.getItemCount();
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        Object[] found = find(position);
        Adapter adapter = (Adapter) found[0];
        int type = adapter.getItemViewType((Integer) found[1]);
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewTypes.get(i)[0] == adapter && (Integer) viewTypes.get(i)[1] == type) {
                return i;
            }
        }
        viewTypes.add(new Object[]{adapter, type});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] type = viewTypes.get(viewType);
        return ((Adapter) type[0]).onCreateViewHolder(parent, (Integer) type[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] found = find(position);
        ((Adapter) found[0]).onBindViewHolder(holder, (Integer) found[1]);
    }

    private Adapter owner(RecyclerView.ViewHolder holder) {
        return (Adapter) viewTypes.get(holder.getItemViewType())[0];
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        owner(holder).onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        owner(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        owner(holder).onViewDetachedFromWindow(holder);
    }
}
