/*
 * Callback interface whose single method receives a file and a directory.
 */
package com.alibaba.verificationsdk.utils;

import java.io.File;

public interface ZIPExtracListener {
    void onExtracted(File file, File dir);
}
