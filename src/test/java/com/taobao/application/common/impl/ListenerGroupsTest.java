/*
 * Checks that BlockListenerGroup delivers a block event to a listener registered twice only once,
 * on the Apm-Sec thread, and that removing the listener empties its list. The main looper and then
 * the looper behind ApmImpl's handler are idled by hand, so work queued on them runs before each
 * assertion.
 */
package com.taobao.application.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.application.common.IBlockListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListenerGroupsTest {

    @Test
    public void blockEventsReachEachListenerOnceOnTheApmThread() throws Exception {
        final List<String> got = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        IBlockListener listener = blockMap -> {
            // Records the thread name together with cost, so each entry shows both where the call
            // ran and what it received.
            got.add(Thread.currentThread().getName() + ":" + blockMap.get("cost"));
            done.countDown();
        };
        BlockListenerGroup group = new BlockListenerGroup();
        group.addListener(listener);
        // The same listener is added twice. The single entry expected afterwards shows it is not
        // called twice.
        group.addListener(listener);
        Map<String, Object> block = Collections.singletonMap("cost", 700);
        group.onBlock(block);
        ShadowLooper.idleMainLooper();
        ShadowLooper apm = org.robolectric.Shadows.shadowOf(ApmImpl.Holder.INSTANCE.handler.getLooper());
        apm.idle();
        // Waits up to 2 s for the listener, then expects exactly one entry, Apm-Sec:700.
        assertTrue(done.await(2, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("Apm-Sec:700"), got);

        group.removeListener(listener);
        apm.idle();
        assertEquals(0, group.listeners.size());
    }
}
