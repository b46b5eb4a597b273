/*
 * Beta-device entry: an integer type and a set of string values.
 */
package com.alibaba.ut.abtest.internal.bucketing.model;

import java.util.Set;

public class ExperimentBetaDevice {
    public int type;
    public Set<String> data;
}
