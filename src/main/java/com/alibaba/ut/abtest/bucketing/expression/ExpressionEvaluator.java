package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 表达式解析器
 *
 */
public class ExpressionEvaluator {
}
