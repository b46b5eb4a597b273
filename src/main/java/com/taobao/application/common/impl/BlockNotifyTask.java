/*
 * Runnable that hands one block map to each listener in its group, in list order, on whichever
 * thread runs it.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IBlockListener;

import java.util.ArrayList;
import java.util.Map;

class BlockNotifyTask implements Runnable {

    /**
     * The listener list is read when the task runs, not when it is created, so listeners added in
     * between are notified too.
     */
    public final BlockListenerGroup group;
    public final Map blockMap;

    public BlockNotifyTask(BlockListenerGroup group, Map blockMap) {
        this.group = group;
        this.blockMap = blockMap;
    }

    @Override
    public final void run() {
        // Every listener gets the same map instance; changing the list inside onBlock throws
        // ConcurrentModificationException.
        for (IBlockListener blockListener : (ArrayList<IBlockListener>) group.listeners) {
            blockListener.onBlock(blockMap);
        }
    }
}
