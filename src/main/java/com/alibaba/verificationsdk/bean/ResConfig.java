/*
 * Loads bitmaps from files in dirPath, finding each file name by key in fileNames, and shows the
 * powered-by logo from such a file, falling back to a bundled drawable. The context, dirPath and
 * fileNames fields must be set before any call.
 */
package com.alibaba.verificationsdk.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;

import unnamed.StringHelper;

public class ResConfig {
    public Context context;
    public String dirPath;
    public HashMap fileNames;
    public HashMap cachedFiles;

    public final Bitmap loadBitmap(String name) {
        // An absent or empty name entry returns null without touching the file system.
        String file = (String) this.fileNames.get(name);
        if (!TextUtils.isEmpty(file)) {
            String path = StringHelper.appendTwo(new StringBuilder().append(this.dirPath), File.separator, file);
            File f = new File(path);
            // Returns null when the path is missing or is not a regular file.
            if (f.isFile() && f.exists()) {
                return BitmapFactory.decodeFile(path);
            } else {
                return null;
            }
        }
        return null;
    }

    public final void setPoweredByLogo(ImageView targetView, int defaultResId) {
        if (loadBitmap("MSA_logo_power_by") != null) {
            targetView.setImageBitmap(loadBitmap("MSA_logo_power_by"));
        } else {
            // Fallback used when no logo file exists for the key.
            Resources resources = context.getResources();
            targetView.setImageDrawable(resources.getDrawable(defaultResId));
        }
    }
}
