/*
 * Turns a stored DoubleBinaryOperator and double operand into a DoubleUnaryOperator. The int
 * selector a decides which static helper on AtomicDouble or AtomicDoubleArray receives the
 * operator, the stored operand and the incoming value, and that helper's result is returned.
 */
package com.google.common.util.concurrent;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

public final class c
    implements DoubleUnaryOperator {
    public final DoubleBinaryOperator b;
    public final double c;
    public final int a;

    public c(int i, double d, DoubleBinaryOperator doubleBinaryOperator) {
      this.a = i;
      this.b = doubleBinaryOperator;
      this.c = d;
    }

    @Override
    public final double applyAsDouble(double d) {
      // Selectors 0 and 1 go to AtomicDouble and 2 goes to AtomicDoubleArray; any other value,
      // negative included, falls to the default AtomicDoubleArray helper.
      switch (this.a) {
        case 0:
          return AtomicDouble.b(this.b, this.c, d);
        case 1:
          return AtomicDouble.a(this.b, this.c, d);
        case 2:
          return AtomicDoubleArray.b(this.b, this.c, d);
        default:
          return AtomicDoubleArray.a(this.b, this.c, d);
      }
    }
}
