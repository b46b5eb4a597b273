/*
 * Handles the dispatch step. Packets marked uploadNow continue to the next handler, the flow
 * limiter that sends them. All other packets are stored through the cache module registered for
 * their protocol flag and leave the chain here.
 */
package com.efs.sdk.base.core.upload.handler;

import com.efs.sdk.base.core.cache.CacheModule;
import com.efs.sdk.base.core.cache.LogRegistry;
import com.efs.sdk.base.core.cache.SwitchConfig;
import com.efs.sdk.base.core.model.LogMeta;
import com.efs.sdk.base.core.model.LogPacket;

public final class DispatchHandler extends LogHandler {

    @Override
    public final void handle(LogPacket packet) {
        // 1. 直接上传，调用转发
        if (packet.state.uploadNow) {
            forward(packet);
        }
        // 2. 本地化存储
        else {
            LogRegistry registry = LogRegistry.Holder.INSTANCE;

            // 判断是否允许保存日志
            if (SwitchConfig.getInstance().enabled) {
                LogMeta meta = packet.header;

                // 存储类型为0时, data为null或者length为0的数据直接抛弃
                if (meta.storageType != 0 || (packet.data != null && packet.data.length != 0)) {
                    CacheModule cacheModule = registry.moduleTable.find(meta.protocolFlag);
                    if (cacheModule != null) {
                        // 转发到存储模块
                        cacheModule.save(packet);
                    }
                }
            }
        }
    }
}
