// Stand-in for the Phenix image loader's lifecycle registry (com.taobao.phenix.lifecycle.PhenixLifeCycleManager):
// the loader reports each request's steps to the registered hooks.
package com.taobao.phenix.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhenixLifeCycleManager {
    private static final PhenixLifeCycleManager INSTANCE = new PhenixLifeCycleManager();

    public final List<IPhenixLifeCycle> lifeCycles = new CopyOnWriteArrayList<>();

    public static PhenixLifeCycleManager instance() {
        return INSTANCE;
    }

    public void addLifeCycle(IPhenixLifeCycle lifeCycle) {
        lifeCycles.add(lifeCycle);
    }
}
