// Stand-in for power_image's load result (com.taobao.power_image.loader.PowerImageResult).
package com.taobao.power_image.loader;

import android.graphics.Bitmap;

public class PowerImageResult {
    public final Bitmap bitmap;

    public PowerImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
