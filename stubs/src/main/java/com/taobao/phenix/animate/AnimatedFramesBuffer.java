// Stand-in for Phenix's animated-image frame buffer (com.taobao.phenix.animate.AnimatedFramesBuffer):
// only the member the image library's HackUtils looks up by reflection.
package com.taobao.phenix.animate;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class AnimatedFramesBuffer {
    private final int width;
    private final int height;
    private final SparseArray<Bitmap> cachedEntities = new SparseArray<>();

    public AnimatedFramesBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Makes and keeps the bitmap that frame index is drawn into. */
    private Bitmap newCachedEntityAt(int index) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cachedEntities.put(index, bitmap);
        return bitmap;
    }
}
