/*
 * Turns a stored LongBinaryOperator and long operand into a LongUnaryOperator. Selector 0 calls
 * AtomicLongMap.c and every other value calls AtomicLongMap.f, each with the operator, the stored
 * operand and the incoming value.
 */
package com.google.common.util.concurrent;

import java.util.function.LongBinaryOperator;
import java.util.function.LongUnaryOperator;

public final class g implements LongUnaryOperator {
    public final LongBinaryOperator b;
    public final long c;
    public final int a;

    /**
     * Arguments arrive as operator, operand, selector, which differs from the order the fields are
     * declared in.
     */
    public g(LongBinaryOperator longBinaryOperator, long j, int i) {
      this.a = i;
      this.b = longBinaryOperator;
      this.c = j;
    }

    @Override
    public final long applyAsLong(long j) {
      switch (this.a) {
        case 0:
          return AtomicLongMap.c(this.b, this.c, j);
        default:
          return AtomicLongMap.f(this.b, this.c, j);
      }
    }
}
