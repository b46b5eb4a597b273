/*
 * The Builder collects text, color, alpha, size and column count, and the constructor turns them
 * into one paint. Each draw pass tiles the text across the list in rows six text sizes apart. The
 * row start shifts by the scroll total fed in through setScrollY, so the pattern follows the
 * content.
 */
package com.cydevex.popcorn.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a text watermark tiled over the list, in columns, moving with the list's scroll.
 */
public class WatermarkDecoration extends RecyclerView.ItemDecoration {
    private final String text;
    private final int columnNum;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scrollY;

    private WatermarkDecoration(Builder builder) {
        text = builder.text;
        // At least one column, so the cell-width division never divides by zero.
        columnNum = Math.max(1, builder.columnNum);
        paint.setColor(builder.textColor);
        // alpha is a 0 to 1 fraction; 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (255 * builder.alpha));
        paint.setTextSize(builder.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Adds the list's last scroll step (dy) to the watermark's offset. */
    public void setScrollY(int dy) {
        scrollY += dy;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int width = parent.getWidth();
        int height = parent.getHeight();
        float cellWidth = width / (float) columnNum;
        float rowHeight = Math.max(1f, paint.getTextSize() * 6);
        // At the default size of 40, rows are 240 apart; a scrollY of 500 gives a start of -20, so
        // the first row sits just above the top, and the loop continues to a row beyond the bottom
        // edge.
        float start = -(scrollY % rowHeight);
        for (float y = start; y < height + rowHeight; y += rowHeight) {
            for (int column = 0; column < columnNum; column++) {
                // save and restore keep each rotation local; without them the -30 degree turns
                // would build up across texts.
                c.save();
                // Centres the text in its cell: a width of 1080 with 3 columns puts x at 180, 540
                // and 900.
                float x = cellWidth * column + cellWidth / 2;
                c.rotate(-30, x, y);
                c.drawText(text, x, y, paint);
                c.restore();
            }
        }
    }

    public static class Builder {
        private final String text;
        private float alpha = 1f;
        private int columnNum = 1;
        private int textColor = 0xFFEEEEEE;
        private float textSize = 40;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public WatermarkDecoration builder() {
            return new WatermarkDecoration(this);
        }
    }
}
