package com.efs.sdk.base.core.upload.handler;

import com.efs.sdk.base.core.model.LogPacket;

/**
 * step1. 定义抽象节点
 */
public abstract class LogHandler {

    public LogHandler next;

    /**
     * 处理日志
     *
     * @param packet 日志信息实体
     */
    public abstract void handle(LogPacket packet);

    /**
     * 向下一个节点传递
     *
     * @param packet 日志信息实体
     */
    public final void forward(LogPacket packet) {
        // The last node has no next, so forwarding from it ends the chain quietly.
        LogHandler next = this.next;
        if (next != null) {
            next.handle(packet);
        }
    }
}
