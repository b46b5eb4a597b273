// Stand-in for the downloader SDK's global settings (com.taobao.downloader.Configuration):
// a = application context, e = downloader setting object handed in by its user.
package com.taobao.downloader;

import android.content.Context;

public final class Configuration {
    public static Context a;
    public static Object e;

    private Configuration() {
    }
}
