// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the checks run before each bridge call.
package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVJsbridgeService {
    private static final List<WVJSAPIAuthCheck> checks = new CopyOnWriteArrayList<>();

    public static void registerJsbridgePreprocessor(WVJSAPIAuthCheck check) {
        checks.add(check);
    }

    public static List<WVJSAPIAuthCheck> getPreprocessors() {
        return checks;
    }
}
