package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 二元运算操作符的基类
 *
 */
public abstract class BinaryOperator {
}
