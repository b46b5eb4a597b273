package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 大于等于运算操作符
 *
 */
public class GreaterThanOrEqualsOperator extends RelationalOperator {
}
