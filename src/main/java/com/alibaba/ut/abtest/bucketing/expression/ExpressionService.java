package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 表达式处理服务
 *
 */
public interface ExpressionService {
}
