/*
 * Declares the three calls each collector link answers, so the analysis only needs to hold the
 * head of the chain to prepare and collect from all of its links.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;

/**
 * A link of the collector chain: prepareCollect runs on the page before analysis, collect hands
 * what each link gathered to the call and passes on; next appends a link and returns it.
 */
public interface CollectorChain {
    void collect(Activity activity, Call call);

    CollectorChain next(CollectorChain next);

    void prepareCollect(Activity activity);
}
