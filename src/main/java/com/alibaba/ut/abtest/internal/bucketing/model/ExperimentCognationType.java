/*
 * Four kinds of node in an experiment cognation chain.
 */
package com.alibaba.ut.abtest.internal.bucketing.model;

public enum ExperimentCognationType {
    Domain,
    RootDomain,
    Layer,
    LaunchLayer
}
