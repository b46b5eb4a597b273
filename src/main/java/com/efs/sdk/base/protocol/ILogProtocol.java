/*
 * Sets out what a log entry provides: its type, protocol flag, byte and text forms, and link
 * fields.
 */
package com.efs.sdk.base.protocol;

public interface ILogProtocol {
    String getLogType();

    /** 1 = record log, 2 = file log, 3 = raw bytes. */
    byte getProtocolFlag();

    byte[] toBytes();

    String getLogData();

    String getLinkKey();

    String getLinkId();
}
