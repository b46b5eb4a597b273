/*
 * A BiConsumer that puts each pair it receives into the held AtomicLongMap, casting the value to
 * Long, so a non-Long value throws ClassCastException.
 */
package com.google.common.util.concurrent;

import java.util.function.BiConsumer;

public final class l_2
    implements BiConsumer {
    public final AtomicLongMap a;

    public l_2(AtomicLongMap atomicLongMap) {
      this.a = atomicLongMap;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
      a.put(obj, (Long) obj2);
    }
}
