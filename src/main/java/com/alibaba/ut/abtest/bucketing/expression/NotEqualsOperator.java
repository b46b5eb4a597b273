package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 非等于运算符号
 *
 */
public class NotEqualsOperator extends EqualsOperator {
}
