package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 表达式值封装Bean
 *
 */
public class ExpressionCriterion {
}
