/*
 * A BiFunction holding only a LongUnaryOperator. It passes that operator and both arguments, the
 * second cast to Long, to AtomicLongMap.e and returns the result.
 */
package com.google.common.util.concurrent;

import java.util.function.BiFunction;
import java.util.function.LongUnaryOperator;

public final class j
    implements BiFunction {
    public final LongUnaryOperator a;

    public j(LongUnaryOperator longUnaryOperator) {
      this.a = longUnaryOperator;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
      return AtomicLongMap.e(this.a, obj, (Long) obj2);
    }
}
