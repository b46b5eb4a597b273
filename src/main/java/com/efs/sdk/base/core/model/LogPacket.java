/*
 * Builds a log packet from a log type and a protocol flag, with default metadata and a not-ready
 * state. updateLength keeps header.length in step with the stored bytes or file. create turns a
 * protocol object into a byte-backed packet, logging failures instead of throwing them.
 */
package com.efs.sdk.base.core.model;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.io.File;

/**
 * 数据包,是日志元数据的承载单元
 *
 * 可以使用byte[]存储也可以使用file存储,通过{@link LogMeta#storageType}加以区分.
 * 数据包的大小为 {@link LogMeta#length} ( 在 {@link LogPacket#updateLength()} 中更新 )
 */
public final class LogPacket {

    public final LogMeta header;
    public final LogState state;
    public byte[] data;
    public File file;

    /**
     * 构造一个日志数据包对象
     *
     * @param logType 日志类型
     * @param protocolFlag  log协议flag,必须在1-3之间
     */
    public LogPacket(String logType, byte protocolFlag) {
        LogMeta meta = new LogMeta();
        // These defaults are set before validation; protocolFlag is replaced below once the
        // argument passes the 1–3 check.
        meta.protocolFlag = 2;
        meta.storageType = 0;
        meta.compressType = "none";
        meta.priority = 1;
        meta.length = 0;
        meta.logType = logType;

        //限制log协议类型范围
        if (protocolFlag <= 0 || 3 < protocolFlag) {
            throw new IllegalArgumentException("log protocol flag invalid : " + String.valueOf(protocolFlag));
        }
        meta.protocolFlag = protocolFlag;

        this.header = meta;

        LogState logState = new LogState();
        logState.ready = false;
        this.state = logState;
    }

    /**
     * update {@link LogMeta#length}
     */
    public final void updateLength() {
        int storageType = header.storageType;
        // Length is refreshed only for the active storage kind; with null data the previous value
        // stays, e.g. 0 from the constructor.
        if (storageType == 0 && data != null) {
            header.length = data.length;
        }

        if (storageType == 1 && file.exists()) {
            header.length = file.length();
        }
    }

    /**
     * ILogProtocol to LogPacket
     */
    public static LogPacket create(ILogProtocol log) {
        LogPacket packet = null;
        try {
            packet = new LogPacket(log.getLogType(), log.getProtocolFlag());
            packet.header.storageType = 0;

            packet.data = log.toBytes();
            packet.updateLength();
        } catch (Exception e) {
            // Failures are logged and swallowed. The result is null only if the constructor threw;
            // if toBytes throws, a packet with no data and length 0 is returned.
            Log.error("WPK.Log", "log send error", e);
        }
        return packet;
    }
}
