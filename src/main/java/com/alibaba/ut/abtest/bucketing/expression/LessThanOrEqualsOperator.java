package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 小于等于运算符号
 *
 */
public class LessThanOrEqualsOperator extends RelationalOperator {
}
