/*
 * Acts as the last step of the chain. It sends uploadNow packets through the LimitManager sender
 * unless FlowLimiter rejects the flow for the packet's limit key and log type. Other packets pass
 * through untouched.
 */
package com.efs.sdk.base.core.upload.handler;

import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.dispatch.FlowLimiter;
import com.efs.sdk.base.core.dispatch.LimitManager;
import com.efs.sdk.base.http.HttpResponse;

public final class FlowLimitHandler extends LogHandler {

    @Override
    public final void handle(LogPacket packet) {
        if (!packet.state.uploadNow) {
            forward(packet);
            return;
        }

        LimitManager limitManager = LimitManager.getInstance();
        FlowLimiter flowLimiter = FlowLimiter.getInstance();
        String logType = packet.header.logType;
        // Refreshed so the packet's length matches its data after compression and encryption.
        packet.updateLength();

        //判断是否需要限流
        if (!flowLimiter.checkFlow(packet.header.flowLimitKey, logType)) {
            new HttpResponse().errorCode = "flow_limit";

        } else {
            limitManager.sender.send(packet, false);
        }

        forward(packet);
    }
}
