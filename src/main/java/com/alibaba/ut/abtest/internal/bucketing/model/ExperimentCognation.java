/*
 * A singly linked chain of typed, coded nodes; each node points to its child, and a null child
 * ends the chain.
 */
package com.alibaba.ut.abtest.internal.bucketing.model;

/**
 * One node of an experiment's domain/layer chain.
 */
public class ExperimentCognation {
    public ExperimentCognationType type;
    public String code;
    public ExperimentCognation child;

    public ExperimentCognationType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public ExperimentCognation getChild() {
        return child;
    }
}
