/*
 * Builds the fixed order snapshot, network, threads, AsyncTaskCollector, fragments, extend. Each
 * next() returns its argument, so the chained calls append links and snapshotCollector is the
 * head.
 */
package com.taobao.monitor.terminator.collector;

public class CollectorChainCompose {

    public final SnapshotCollector snapshotCollector;

    public CollectorChainCompose() {

        this.snapshotCollector = new SnapshotCollector();

        this.snapshotCollector.next(new NetworkInfoCollector("NetworkInfoCollector"))
                .next(new ThreadInfoCollector("ThreadInfoCollector"))
                .next(new AsyncTaskCollector())
                .next(new FragmentInfoCollector("FragmentInfoCollector"))
                .next(new ExtendCollector("ExtendCollector"));

    }
}
