// Stand-in for the image SDK's init settings (com.taobao.tao.image.ImageInitBusinss): webpConfig
// is the WebP switch handed in at init (0 = off).
package com.taobao.tao.image;

public final class ImageInitBusinss {
    public static int webpConfig;

    private ImageInitBusinss() {
    }
}
