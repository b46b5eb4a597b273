package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 等于表达式
 *
 */
public class EqualsOperator extends BinaryOperator {
}
