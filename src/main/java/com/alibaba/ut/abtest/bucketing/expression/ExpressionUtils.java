/*
 * Final utility class whose static initializer runs once on class load.
 */
package com.alibaba.ut.abtest.bucketing.expression;

/**
 * 表达式工具类
 *
 */
public final class ExpressionUtils {

    static {
        new Integer(0);
    }

}
