/*
 * Per-reporter context for building events: counters, app key and sender.
 */
package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.WPKReporter;

final class StatSession {

    public StatCore core;
    public String appKey;
    public WPKReporter reporter;
}
