package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 大于运算操作符
 *
 */
public class GreaterThanOperator extends RelationalOperator {
}
