/*
 * A calculation that takes no arguments and returns a CalculateResult.
 */
package com.taobao.monitor.impl.data.calculator;

public interface ICalculator {
    CalculateResult calculate();
}
