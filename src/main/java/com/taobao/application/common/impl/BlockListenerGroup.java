/*
 * Fans block reports out to listeners by posting list changes and notifications alike onto the
 * shared ApmImpl handler after calling prepareHandler, so adds, removes and reports run in the
 * order they were posted.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IBlockListener;

import java.util.Map;

public class BlockListenerGroup extends BaseListenerGroup<IBlockListener> implements IBlockListener {
    @Override
    public final void post(Runnable runnable) {
        ApmImpl apmImpl = ApmImpl.Holder.INSTANCE;
        apmImpl.prepareHandler();
        apmImpl.handler.post(runnable);
    }
    @Override
    public final void onBlock(final Map blockMap) {
        post(new BlockNotifyTask(this, blockMap));
    }
}
