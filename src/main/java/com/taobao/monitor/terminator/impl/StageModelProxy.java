/*
 * Wraps a StageModelImpl so that addElement and analyze run as tasks on the global executor, while
 * the other methods call straight through on the caller's thread. When no executor is available,
 * added elements and analyze requests are dropped. Since hasErrors reads the target directly, it
 * may not yet reflect elements whose tasks are still queued. Tasks keep their submission order
 * only if the executor runs them serially.
 */
package com.taobao.monitor.terminator.impl;

import com.taobao.monitor.terminator.common.Global;

import java.util.HashMap;
import java.util.concurrent.Executor;

class StageModelProxy implements StageModel {

    public final StageModel target;

    public StageModelProxy(StageModelImpl target) {
        this.target = target;
    }

    @Override
    public void setExtras(final HashMap hashMap) {
        target.setExtras(hashMap);
    }

    @Override
    public void analyze() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                target.analyze();
            }
        };
        Executor executor = Global.getInstance().getExecutor();
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    @Override
    public void addElement(final StageElement element) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                target.addElement(element);
            }
        };
        Executor executor = Global.getInstance().getExecutor();
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    @Override
    public boolean hasErrors() {
        return target.hasErrors();
    }

    @Override
    public void setVisibleDuration(long visibleDuration) {
        target.setVisibleDuration(visibleDuration);
    }

    @Override
    public void setInnerUrl(String innerUrl) {
        target.setInnerUrl(innerUrl);
    }

    @Override
    public void setPageType(String pageType) {
        target.setPageType(pageType);
    }
}
