/*
 * Sets up expression handling: the constructor collects the supported dimension names and maps
 * operator tokens such as "$eq" or "$re" to operator instances, then creates the evaluator.
 * validateExpression reaches the evaluator only for a non-null expression.
 */
package com.alibaba.ut.abtest.bucketing.expression;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 表达式服务实现
 *
 */
public class ExpressionServiceImpl implements ExpressionService {

    public final ExpressionEvaluator evaluator;

    public ExpressionServiceImpl() {
        Set<String> dimensions = new HashSet<String>();
        dimensions.add("mtop.platform");
        dimensions.add("mtop.appVersion");
        dimensions.add("device.channel");
        dimensions.add("service.crowd");

        // NotEqualsOperator subclasses EqualsOperator, and the four ordering operators share
        // RelationalOperator.
        Map<String, BinaryOperator> extendOperators = new HashMap<String, BinaryOperator>();
        extendOperators.put("$eq", new EqualsOperator());
        extendOperators.put("$ne", new NotEqualsOperator());
        extendOperators.put("$gt", new GreaterThanOperator());
        extendOperators.put("$gte", new GreaterThanOrEqualsOperator());
        extendOperators.put("$lt", new LessThanOperator());
        extendOperators.put("$lte", new LessThanOrEqualsOperator());
        extendOperators.put("$ct", new ContainsOperator());
        extendOperators.put("$re", new RegularExpressionOperator());

        evaluator = new ExpressionEvaluator();
    }


    public final void validateExpression(Expression expression) {
        // A null expression returns at once, leaving the evaluator untouched.
        if (expression != null) {
            evaluator.getClass();
        }
    }

}
