/*
 * Keeps the device's experiment state in volatile fields, so a value written on one thread is seen
 * by readers on other threads, and exposes that state through the decision-service methods.
 * Setters replace whole references rather than changing lists in place. The user id is read live
 * from the shared ABContext singleton.
 */
package com.alibaba.ut.abtest.bucketing.decision;

import com.alibaba.ut.abtest.UTABDataListener;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the experiment data on the device: its version, the experiments and the beta groups.
 */
public class DecisionServiceImpl implements DecisionService {
    public volatile long experimentDataVersion;
    /**
     * Starts as an empty list, so readers see no experiments rather than null until setExperiments
     * runs.
     */
    public volatile List experiments = new ArrayList();
    public volatile List<ExperimentGroupPO> betaExperimentGroups;
    /**
     * Reason of the last sync request ("user" after a login change).
     */
    public volatile String lastSyncReason;

    public final void syncExperiments(String reason, boolean force) {
        lastSyncReason = reason;
        LogUtils.logDebug("DecisionServiceImpl", "syncExperiments reason=" + reason + ", force=" + force);
    }

    public final long getExperimentDataVersion() {
        return experimentDataVersion;
    }

    public final int getBetaExperimentGroupCount() {
        // Reads the field once into a local, so the null check and size() use the same list even
        // if another thread swaps it in between.
        List<ExperimentGroupPO> groups = betaExperimentGroups;
        return groups == null ? 0 : groups.size();
    }

    public final void setBetaExperimentGroups(List<ExperimentGroupPO> groups) {
        betaExperimentGroups = groups;
    }

    @Override
    public void getVariation(String expKey, String variableKey, UTABDataListener dataObserver) {
    }

    @Override
    public void getVariationAsync(String expKey, String variableKey, UTABDataListener dataObserver) {
    }

    @Override
    public void setExperiments(List experiments) {
        this.experiments = experiments;
    }

    @Override
    public String getUserId() {
        return com.alibaba.ut.abtest.internal.ABContext.getInstance().userId;
    }

    @Override
    public void trackDecision(List experiments, long range, String reason) {
    }
}
