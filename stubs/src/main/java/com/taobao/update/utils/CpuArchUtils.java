// Stand-in for the update SDK's CPU architecture helper (no registry serves it): 8 for a 64-bit
// ARM device, 7 for 32-bit ARM, 6 for x86 kinds.
package com.taobao.update.utils;

import android.os.Build;

public class CpuArchUtils {
    public static int getCpuArch() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) return 8;
        if (abi.startsWith("armeabi")) return 7;
        return 6;
    }
}
