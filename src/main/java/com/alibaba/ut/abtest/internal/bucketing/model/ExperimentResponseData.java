/*
 * Response payload: a sign string plus the list of experiment groups.
 */
package com.alibaba.ut.abtest.internal.bucketing.model;

import java.util.List;

public class ExperimentResponseData {
    public String sign;
    public List<ExperimentGroupPO> groups;
}
