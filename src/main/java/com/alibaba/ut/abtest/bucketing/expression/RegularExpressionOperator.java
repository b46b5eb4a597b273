package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 正则表达式
 *
 */
public class RegularExpressionOperator extends BinaryOperator {
}
