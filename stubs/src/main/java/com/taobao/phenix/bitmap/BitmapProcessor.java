// Stand-in for Phenix's bitmap post-processing step (com.taobao.phenix.bitmap.BitmapProcessor).
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    /** Identifies the processing in cache keys. */
    String getId();

    Bitmap process(String key, BitmapSupplier supplier, Bitmap source);

    /** Hands out (possibly pooled) bitmaps of a size and config. */
    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
