/*
 * ABContext.initialize registers one listener for each of these kinds.
 */
package com.alibaba.ut.abtest.event;

/**
 * Event kinds the event service dispatches on.
 */
public enum EventType {
    ExperimentDataV4,
    BetaExperimentDataV4,
    User
}
