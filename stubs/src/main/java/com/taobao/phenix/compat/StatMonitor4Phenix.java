// Stand-in for Phenix's statistics hook (com.taobao.phenix.compat.StatMonitor4Phenix): keeps the
// network analyzer that classifies load failures.
package com.taobao.phenix.compat;

import android.content.Context;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;

public class StatMonitor4Phenix {
    private static NetworkAnalyzer analyzer;

    public static void setupFlowMonitor(Context context, NetworkAnalyzer networkAnalyzer) {
        analyzer = networkAnalyzer;
    }

    public static NetworkAnalyzer networkAnalyzer() {
        return analyzer;
    }
}
