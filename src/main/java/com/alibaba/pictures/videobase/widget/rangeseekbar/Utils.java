/*
 * Helpers for the range seek bar: rounded float comparison, dp-to-pixel conversion, loading a
 * drawable resource as a bitmap of a given size, and text measuring. getBitmapFromResource checks
 * its inputs, then passes the drawable to drawableToBitmap, which either scales an existing bitmap
 * or paints the drawable onto a new one.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Utils {
    public static int compareFloat(float x, float y) {
        // Scaling by one million and rounding treats near values as equal, e.g. 0.1000001 and
        // 0.1000002 both become 100000; magnitudes above about 2147 saturate at the int limit and
        // also compare equal.
        int xInt = Math.round(x * 1000000f);
        int yInt = Math.round(y * 1000000f);
        int result = 0;
        if (xInt > yInt) {
            result = 1;
        } else if (xInt < yInt) {
            result = -1;
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        int result;
        // A null context or a dp that compareFloat rounds to zero yields 0 without reading
        // resources.
        if (context == null || Utils.compareFloat(0.0f, dp) == 0) {
            result = 0;
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 +
            // 0.5 = 28px.
            result = (int) (dp * scale + 0.5f);
        }
        return result;
    }

    public static Bitmap getBitmapFromResource(Context context, int width, int height, int drawableId) {
        Bitmap bitmap = null;
        // A null context, a non-positive size or a zero id returns null without loading anything.
        if (context != null && width > 0 && height > 0 && drawableId != 0) {
            bitmap = Utils.drawableToBitmap(context.getResources().getDrawable(drawableId, null), width, height);
        }
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null && bitmap.getHeight() > 0) {
                    Matrix matrix = new Matrix();
                    float scaleW = width * 1.0f / bitmap.getWidth();
                    float scaleH = height * 1.0f / bitmap.getHeight();
                    matrix.postScale(scaleW, scaleH);
                    // Each axis is stretched on its own, e.g. a 50x100 source with a 100x100
                    // target scales by 2 and 1.
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            // Other drawables, or bitmap drawables with no usable bitmap, are painted to fill a
            // new ARGB_8888 bitmap.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            // On any exception the trace is printed and whatever bitmap was built so far, possibly
            // null, is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Rect measureTextBounds(float textSize, String indicatorText) {
        Paint p = new Paint();
        Rect rect = new Rect();
        p.setTextSize(textSize);
        p.getTextBounds(indicatorText, 0, indicatorText.length(), rect);

        p.reset();
        return rect;
    }
}
