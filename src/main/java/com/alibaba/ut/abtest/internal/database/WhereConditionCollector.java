/*
 * Collects WHERE fragments with their bound arguments and merges them into one WhereCondition. add
 * appends conditions as they are, addOr wraps several into one parenthesized OR group, and build
 * joins everything with AND. Arguments are concatenated in the same order as their ? placeholders.
 */
package com.alibaba.ut.abtest.internal.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

public class WhereConditionCollector {

    public final ArrayList<WhereCondition> conditions = new ArrayList<>();

    public final void add(WhereCondition condition, WhereCondition... additional) {
        // build does not parenthesize clauses, so a raw clause containing OR combines with the
        // AND-ed ones by SQL precedence. addOr and the owner filters wrap theirs in parentheses.
        conditions.add(condition);
        if (additional.length > 0) {
            Collections.addAll(conditions, additional);
        }
    }

    /**
     * 以 OR 连接多个条件，整体作为一个条件加入
     */
    public final void addOr(WhereCondition one, WhereCondition two, WhereCondition... others) {
        final StringBuilder selection = new StringBuilder("(");
        final ArrayList<Object> args = new ArrayList<>();

        appendCondition(selection, args, one);
        selection.append(" OR ");
        appendCondition(selection, args, two);

        for (WhereCondition condition : others) {
            selection.append(" OR ");
            appendCondition(selection, args, condition);
        }
        selection.append(')');
        // For example, a=? with [1] and b=? with [2] become "(a=? OR b=?)" with arguments [1, 2].
        conditions.add(new WhereCondition(selection.toString(), args.toArray()));
    }

    public static void appendCondition(StringBuilder selection, ArrayList<Object> args, WhereCondition condition) {
        selection.append(condition.whereClause);
        // A condition with null arguments adds its clause but no arguments.
        if (condition.whereArgs != null) {
            Collections.addAll(args, condition.whereArgs);
        }
    }

    public final WhereCondition build() {
        final StringBuilder selection = new StringBuilder();
        final ArrayList<Object> args = new ArrayList<>();

        for (ListIterator<WhereCondition> it = conditions.listIterator(); it.hasNext(); ) {
            // hasPrevious is true only after the first next, so AND goes between conditions. With
            // no conditions, build returns an empty clause and no arguments.
            if (it.hasPrevious()) {
                selection.append(" AND ");
            }
            appendCondition(selection, args, it.next());
        }

        return new WhereCondition(selection.toString(), args.toArray());
    }
}
