/*
 * Runs a singly linked chain of collectors in two passes. prepareCollect walks the whole chain
 * first, storing each link's condition() result in needAction and calling onPrepare where it is
 * true. collect then walks it again, handing each enabled link's onAction map to the shared Call
 * under the link's type and calling onFinished after the tail. collect must follow prepareCollect:
 * needAction starts false, so a link that was never prepared skips onAction.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;

import com.taobao.monitor.terminator.configure.Switcher;

import java.util.Map;
import java.util.concurrent.Executor;

public abstract class AbsCollectorChain implements CollectorChain {

    private final String type;

    /**
     * Set by next(); null marks the tail of the chain.
     */
    private CollectorChain next = null;

    private boolean needAction = false;

    public AbsCollectorChain(String type) {
        this.type = type;
    }

    @Override
    public final void collect(final Activity activity, final Call call) {
        if (activity == null || call == null) {
            throw new IllegalArgumentException();
        }
        // A null executor runs this link and starts the next one inline. Otherwise both steps are
        // posted together, so the next link is entered from the worker thread and picks its own
        // executor from there.
        Executor executor = threadOn();
        if (executor == null) {
            if (needAction) {
                Map<String, Object> collected = onAction(activity);
                call.onCollected(type, collected);
            }
            if (next != null) {
                next.collect(activity, call);
            } else {
                call.onFinished();
            }
        } else {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    if (needAction) {
                        Map<String, Object> collected = onAction(activity);
                        call.onCollected(type, collected);
                    }
                    if (next != null) {
                        next.collect(activity, call);
                    } else {
                        call.onFinished();
                    }
                }
            });
        }
    }

    /**
     * Enabled unless the switch keyed by this link's type is set to false.
     */
    public boolean condition() {
        return Switcher.getBoolean(type, true);
    }

    @Override
    public final CollectorChain next(CollectorChain next) {
        if (next == null) {
            throw new IllegalArgumentException();
        }
        this.next = next;
        return next;
    }

    @Override
    public final void prepareCollect(Activity activity) {
        this.needAction = condition();
        if (needAction) {
            onPrepare(activity);
        }
        if (next != null) {
            next.prepareCollect(activity);
        }
    }

    public void onPrepare(Activity activity) {

    }

    public abstract Map<String, Object> onAction(Activity activity);

    public Executor threadOn() {
        return null;
    }

}
