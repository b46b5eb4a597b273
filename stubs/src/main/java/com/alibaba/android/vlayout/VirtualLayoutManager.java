// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout.VirtualLayoutManager):
// a vertical layout in which each LayoutHelper lays out its own range of positions. Built on
// GridLayoutManager: the span count is the least common multiple of the helpers' columns; the
// last item of a range fills the rest of its row, so that the next range starts on a new row.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {
    private final List<LayoutHelper> layoutHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelper(position);
                if (helper == null) {
                    return getSpanCount();
                }
                int width = getSpanCount() / helper.getColumns();
                int column = (position - helper.start) % helper.getColumns();
                return position == helper.end ? getSpanCount() - column * width : width;
            }
        });
    }

    /** The helpers in position order, each with its range set. */
    void setLayoutHelpers(List<LayoutHelper> helpers) {
        layoutHelpers.clear();
        layoutHelpers.addAll(helpers);
        int span = 1;
        for (LayoutHelper helper : helpers) {
            span = lcm(span, helper.getColumns());
        }
        getSpanSizeLookup().invalidateSpanIndexCache();
        setSpanCount(span);
    }

    private LayoutHelper findLayoutHelper(int position) {
        for (LayoutHelper helper : layoutHelpers) {
            if (position >= helper.start && position <= helper.end) {
                return helper;
            }
        }
        return null;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
