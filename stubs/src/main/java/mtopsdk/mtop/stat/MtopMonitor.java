// Stand-in for the mtop SDK's statistics hub (mtopsdk.mtop.stat.MtopMonitor): each call's request
// and outcome records go to the registered monitors.
package mtopsdk.mtop.stat;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MtopMonitor {
    private static final List<IMtopMonitor> MONITORS = new CopyOnWriteArrayList<>();

    private MtopMonitor() {
    }

    public static void addMtopMonitor(IMtopMonitor monitor) {
        if (monitor != null) {
            MONITORS.add(monitor);
        }
    }

    /** Each monitor gets its own copy of the record. */
    public static void commit(String type, HashMap<String, Object> record) {
        for (IMtopMonitor monitor : MONITORS) {
            monitor.onCommit(type, new HashMap<>(record));
        }
    }
}
