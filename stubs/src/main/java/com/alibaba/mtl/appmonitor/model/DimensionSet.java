// Stand-in for the AppMonitor (UT) statistics SDK (no registry serves it): the dimensions of a monitor point (with
// their default values).
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionSet {
    public final Map<String, String> dimensions = new LinkedHashMap<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name, String defaultValue) {
        dimensions.put(name, defaultValue);
        return this;
    }
}
