/*
 * Works in three passes per frame. getItemOffsets opens a gap of titleHeight above each item whose
 * adapter position is a title key. onDraw paints visible titles into those gaps. onDrawOver pins
 * the current section's title at the top, over the items. All three read the same
 * position-to-title map and height.
 */
package com.cydevex.popcorn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Section titles for a list: a title strip above each item whose adapter position has a title,
 * and the current section's title pinned at the top.
 */
public class FloatingTitleDecoration extends RecyclerView.ItemDecoration {
    private final Map<Integer, String> titles = new HashMap<>();
    private final Paint background = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int titleHeight;

    public FloatingTitleDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        background.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        // Defaults to 40dp; setTitleHeight overrides it in pixels, and the new value is used from
        // the next layout and draw.
        titleHeight = (int) (40 * density);
    }

    public void setTitles(Map<Integer, String> titles) {
        // Copies the entries, so later changes to the caller's map do not reach this decoration.
        this.titles.clear();
        this.titles.putAll(titles);
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = titles.containsKey(parent.getChildAdapterPosition(view)) ? titleHeight : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titles.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // Draws at the child's top minus titleHeight, which is exactly the gap
                // getItemOffsets reserved.
                drawTitle(c, parent, title, child.getTop() - titleHeight);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        int section = -1;
        // Picks the largest key not beyond the first visible position, e.g. keys {0, 5, 12} and
        // position 7 give 5; with NO_POSITION (-1) no key matches and nothing is pinned.
        for (int key : titles.keySet()) {
            if (key <= position && key > section) {
                section = key;
            }
        }
        if (section >= 0) {
            drawTitle(c, parent, titles.get(section), 0);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, String title, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, background);
        // Placing the baseline at top plus half the height plus a third of the text size roughly
        // centres the text: at density 2 that is 40 + 9.33 pixels below top.
        c.drawText(title, parent.getPaddingLeft() + titleHeight / 3f, top + titleHeight / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
