/*
 * Small helpers for experiment keys: one joins two keys with a "##" separator, and one walks a
 * cognation chain to find a domain code.
 */
package com.alibaba.ut.abtest.internal.util;

import android.text.TextUtils;

import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentCognation;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentCognationType;

import unnamed.StringHelper;

public final class ABUtils {
    public ABUtils() {
    }

    /**
     * For example, joinKeys("a", "b") gives "a##b".
     */
    public static String joinKeys(String first, String second) {
        return StringHelper.concat3(first, "##", second);
    }

    /**
     * Recursive check along the getChild chain that stops as soon as a node is null or is neither
     * Domain nor RootDomain, so a matching code behind a node of any other type is never reached.
     */
    public static boolean containsDomainCode(String experimentId, ExperimentCognation experimentCognation) {
        if (experimentCognation == null || !(experimentCognation.getType() == ExperimentCognationType.Domain || experimentCognation.getType() == ExperimentCognationType.RootDomain)) {
            return false;
        }

        // TextUtils.equals also treats two nulls as equal, so a null id matches a Domain node
        // whose code is null.
        if (TextUtils.equals(experimentId, experimentCognation.getCode())) {
            return true;
        }

        // Example: for RootDomain "r" with child Domain "d", asking for "d" fails at "r" and then
        // succeeds at the child.
        return containsDomainCode(experimentId, experimentCognation.getChild());
    }

}
