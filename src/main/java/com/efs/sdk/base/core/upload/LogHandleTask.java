/*
 * Runnable that pushes one LogPacket through the shared handler chain and builds that chain on
 * first use. Every task gets the same builder from LogChainSingleton, so the chain is built once
 * and reused.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.util.Log;

public final class LogHandleTask implements Runnable {

    public final LogChainSingleton  singleton;
    public final LogPacket packet;

    public LogHandleTask(LogPacket packet) {
        this.singleton = LogChainSingleton.InstanceHolder.INSTANCE;
        this.packet = packet;
    }

    @Override
    public final void run() {
        // 在线程里面执行责任链
        LogChainBuilder builder = this.singleton.builder;
        LogPacket packet = this.packet;
        try {
            // 判断是否为空
            if (builder.next == null) {
                // 构建责任链,单例模式DCL
                synchronized (builder) {
                    // Rechecked under the lock so that two threads arriving together build only
                    // one chain.
                    if (builder.next == null) {
                        builder.next = builder.buildChain();
                    }
                }
            }

            // 执行
            builder.next.handle(packet);
        } catch (Throwable throwable) {
            // Catching Throwable keeps any handler failure from escaping run().
            Log.error("WPK.PS", "log handle error", throwable);
        }
    }
}
