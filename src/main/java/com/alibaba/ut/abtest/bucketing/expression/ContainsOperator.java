package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 包含操作符
 *
 */
public class ContainsOperator extends BinaryOperator {
}
