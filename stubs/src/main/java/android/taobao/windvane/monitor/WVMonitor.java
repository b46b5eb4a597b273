// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the performance monitor (nothing is reported here).
package android.taobao.windvane.monitor;

public class WVMonitor {
    public static void init() {
    }
}
