/*
 * A DoubleBinaryOperator that returns the plain sum of its two operands; for example, 1.5 and 2.25
 * give 3.75.
 */
package com.google.common.util.concurrent;

import java.util.function.DoubleBinaryOperator;

public final class b_2
    implements DoubleBinaryOperator {
  public final int a;

  public b_2(int a) {
    this.a = a;
  }

  @Override
  public final double applyAsDouble(double d, double d2) {
    int i = this.a;
    return d + d2;
  }
}
