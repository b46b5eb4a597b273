/*
 * Acts as the first handler. It keeps a packet with a probability given by the sampling rate
 * configured for its log type, defaulting to 100, and otherwise drops it silently.
 */
package com.efs.sdk.base.core.upload.handler;

import com.efs.sdk.base.core.config.sampling.SampleConfig;
import com.efs.sdk.base.core.config.sampling.SampleRegistry;
import com.efs.sdk.base.core.model.LogPacket;

public final class SampleHandler extends LogHandler {

    @Override
    public final void handle(LogPacket packet) {
        //获得采样率, 未配置时为100
        SampleRegistry sampleRegistry = SampleRegistry.getInstance();
        String metaType = packet.header.logType;

        SampleConfig sampleConfig = sampleRegistry.sampleConfig;
        Double configuredRate;
        double sampleRate;
        if (sampleConfig.sampleRates.containsKey(metaType)
                && (configuredRate = (Double) sampleConfig.sampleRates.get(metaType)) != null) {
            sampleRate = configuredRate;
        } else {
            sampleRate = 100.0;
        }
        // 采样
        if (SampleRegistry.random.nextDouble() * 100.0 <= sampleRate) {
            forward(packet);
        }
    }
}
