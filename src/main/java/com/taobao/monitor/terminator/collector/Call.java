package com.taobao.monitor.terminator.collector;

import java.util.Map;

/**
 * One onCollected per enabled collector, which may pass a null map. Then onFinished once per
 * collect run.
 */
public interface Call {

    /**
     * Receives the data gathered by one collector of the chain.
     */
    void onCollected(String type, Map<String, Object> collected);

    /**
     * Called after the last collector of the chain has run.
     */
    void onFinished();
}
