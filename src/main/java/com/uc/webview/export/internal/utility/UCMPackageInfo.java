/*
 * Package-info type that adds nothing to BasePackageInfo.
 */
package com.uc.webview.export.internal.utility;

import android.content.Context;

import com.uc.webview.export.annotations.Interface;
import com.uc.webview.export.internal.setup.BasePackageInfo;

@Interface
public final class UCMPackageInfo extends BasePackageInfo {
    /**
     * Every argument is passed to the superclass unchanged and in the same order.
     */
    public UCMPackageInfo(Context context, String path, String apkHash, String dexHash, String clsName, String ucssHash, String ver, String out, boolean ext, boolean xbin) {
        super(context, path, apkHash, dexHash, clsName, ucssHash, ver, out, ext, xbin);
    }
}
