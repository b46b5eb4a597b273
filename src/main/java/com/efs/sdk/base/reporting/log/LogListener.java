/*
 * Declares the callback through which each outgoing log can be inspected or extended.
 */
package com.efs.sdk.base.reporting.log;

import com.efs.sdk.base.protocol.ILogProtocol;

/**
 * Sees each log before it is sent (the writers add device and app fields here).
 */
public interface LogListener {
    void onLog(ILogProtocol log);
}
