/*
 * An experiment group: numeric id plus its list of beta-device entries.
 */
package com.alibaba.ut.abtest.internal.bucketing.model;

import java.util.List;

public class ExperimentGroupPO {
    public long id;
    public List<ExperimentBetaDevice> betaDevices;
}
