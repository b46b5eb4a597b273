/*
 * A LongBinaryOperator that returns the sum of its operands, wrapping on overflow, so
 * Long.MAX_VALUE plus 1 gives Long.MIN_VALUE.
 */
package com.google.common.util.concurrent;

import java.util.function.LongBinaryOperator;

public final class f
    implements LongBinaryOperator {
  public final int a;

  public f(int a) {
    this.a = a;
  }

  @Override
  public final long applyAsLong(long j, long j2) {
    int i = this.a;
    return j + j2;
  }
}
