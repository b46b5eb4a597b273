/*
 * Mutable flags for a log packet; LogPacket starts with ready false.
 */
package com.efs.sdk.base.core.model;

/**
 * 日志状态信息
 *
 */
public final class LogState {

    /**
     * 是否已经准备就绪,默认否
     */
    public boolean ready;

    public boolean uploadNow;
}
