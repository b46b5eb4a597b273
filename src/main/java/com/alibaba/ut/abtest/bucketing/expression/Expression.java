/*
 * Declares the expression type; it has no fields or methods.
 */
package com.alibaba.ut.abtest.bucketing.expression;

public class Expression {
}
