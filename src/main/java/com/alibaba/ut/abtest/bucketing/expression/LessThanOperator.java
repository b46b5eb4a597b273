package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 小于运算符号
 *
 */
public class LessThanOperator extends RelationalOperator {
}
