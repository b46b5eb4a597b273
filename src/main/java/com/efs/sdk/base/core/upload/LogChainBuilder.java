/*
 * Assembles the fixed handler chain that every log packet passes through: sampling, gzip
 * compression, encryption, dispatch (cache locally or pass on for immediate upload), then flow
 * limiting with sending. Each handler reaches the next through forward, so the order of these next
 * links is the processing order.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.upload.handler.DispatchHandler;
import com.efs.sdk.base.core.upload.handler.EncryptHandler;
import com.efs.sdk.base.core.upload.handler.FlowLimitHandler;
import com.efs.sdk.base.core.upload.handler.GzipHandler;
import com.efs.sdk.base.core.upload.handler.LogHandler;
import com.efs.sdk.base.core.upload.handler.SampleHandler;

public final class LogChainBuilder extends LogChainNode {

    /**
     * 构建责任链
     */
    public final SampleHandler buildChain() {
        // 第一个入口
        SampleHandler sampleHandler = new SampleHandler();

        // 压缩
        LogHandler gzipHandler = new GzipHandler();

        // 加密
        LogHandler encryptHandler = new EncryptHandler();

        // 分发
        LogHandler dispatchHandler = new DispatchHandler();
        // 限流
        LogHandler flowLimitHandler = new FlowLimitHandler();
        // 构建链
        sampleHandler.next = gzipHandler;

        gzipHandler.next = encryptHandler;
        encryptHandler.next = dispatchHandler;
        dispatchHandler.next = flowLimitHandler;
        // The tail link stays null, so forward from the flow limiter ends the chain.
        return sampleHandler;
    }
}
