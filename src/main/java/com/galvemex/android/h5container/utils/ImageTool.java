/*
 * Java entry points to the image helpers, which pass the work to the ImageLoads object through its
 * INSTANCE field.
 */
package com.galvemex.android.h5container.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image helpers of the container: a remote image into a view, and a remote image saved to the
 * album (answer on the main thread).
 */
public class ImageTool {

    public interface ImageSaveCallback {
        void success();

        void error(String msg);
    }

    public static void loadImage(String url, ImageView view) {
        ImageLoads.INSTANCE.load(url, view);
    }

    public static void saveImageToDCIM(Context context, String url, ImageSaveCallback callback) {
        // A null or empty address fails at once on the caller's thread, without starting any
        // coroutine.
        if (url == null || url.isEmpty()) {
            callback.error("empty url");
            return;
        }
        ImageLoads.INSTANCE.save(context, url, callback);
    }
}
