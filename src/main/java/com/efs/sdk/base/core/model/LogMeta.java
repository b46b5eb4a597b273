package com.efs.sdk.base.core.model;

/**
 * 一条日志信息头信息
 */
public final class LogMeta {

    /**
     * 协议类型
     */
    public byte protocolFlag;

    /**
     * 存储类型,
     * 0: 使用byte[]
     * 1: 使用file
     */
    public int storageType;

    /**
     * 压缩类型
     */
    public String compressType;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 包的大小
     */
    public long length;

    /**
     * 上报类型
     */
    public String logType;

    public String flowLimitKey;
}
