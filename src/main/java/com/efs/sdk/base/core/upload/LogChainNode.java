/*
 * Base class that holds the head handler, which LogHandleTask builds and stores lazily.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.upload.handler.LogHandler;

public abstract class LogChainNode {

    public LogHandler next;
}
