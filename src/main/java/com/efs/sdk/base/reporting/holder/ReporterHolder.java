/*
 * Holds the one stat reporter that WPKReporter's setup creates and other classes read.
 */
package com.efs.sdk.base.reporting.holder;

import com.efs.sdk.base.core.sender.DefaultStatReporter;

public final class ReporterHolder {

    public static DefaultStatReporter reporter;
}
