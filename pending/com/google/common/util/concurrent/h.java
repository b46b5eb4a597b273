/*
 * A BiFunction that carries an AtomicLong and a LongUnaryOperator and returns whatever
 * AtomicLongMap.b gives for them plus both of its arguments.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.LongUnaryOperator;

public final class h implements BiFunction {
    public final AtomicLong a;
    public final LongUnaryOperator b;

    public h(AtomicLong atomicLong, LongUnaryOperator longUnaryOperator) {
      this.a = atomicLong;
      this.b = longUnaryOperator;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
      // A non-Long second argument fails the cast before the helper runs, while null passes the
      // cast unchanged.
      return AtomicLongMap.b(this.a, this.b, obj, (Long) obj2);
    }
}
