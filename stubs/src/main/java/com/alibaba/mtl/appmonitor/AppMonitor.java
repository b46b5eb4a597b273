// Stand-in for the AppMonitor (UT) statistics SDK (no registry serves it): registered monitor points and
// committed records are kept in memory and logged; nothing is uploaded.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMonitor {
    /** module/point -> its registered measures and dimensions. */
    public static final Map<String, Object[]> registered = new ConcurrentHashMap<>();

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        registered.put(module + "/" + point, new Object[]{measures, dimensions});
    }

    public static class Stat {
        /** Committed records: {module/point, dimension values, measure values}. */
        public static final List<Object[]> committed = new CopyOnWriteArrayList<>();

        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            if (!registered.containsKey(module + "/" + point)) {
                Log.w("AppMonitor", "commit to unregistered point " + module + "/" + point);
                return;
            }
            committed.add(new Object[]{module + "/" + point, dimensions.getMap(), measures.getMap()});
            Log.i("AppMonitor", module + "/" + point + " " + dimensions.getMap() + " " + measures.getMap());
        }
    }
}
