// Stand-in for the downloader SDK's global settings (com.taobao.downloader.Configuration):
// the application context and the downloader setting object handed in by its user.
package com.taobao.downloader;

import android.content.Context;

public final class Configuration {
    public static Context context;
    public static Object setting;

    private Configuration() {
    }
}
