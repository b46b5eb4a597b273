package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 比较运算操作符的基类
 *
 */
public abstract class RelationalOperator extends BinaryOperator {
}
