/*
 * Callback interface whose single method receives a File when called.
 */
package com.alibaba.verificationsdk.utils;

import java.io.File;

public interface DownloadListener {
    void onDownloaded(File file);
}
