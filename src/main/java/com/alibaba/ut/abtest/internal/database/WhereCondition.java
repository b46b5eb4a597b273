package com.alibaba.ut.abtest.internal.database;

public class WhereCondition {
    public final String whereClause;
    public final Object[] whereArgs;

    public WhereCondition(String whereClause, Object... whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    /**
     * Convert query arguments to {@link String} array, or {@code null}
     * when there are no arguments.
     */
    public final String[] getWhereArgStrings() {
        // Null rather than an empty array when there are no arguments.
        String[] res = null;
        if (null != whereArgs && whereArgs.length > 0) {
            res = new String[whereArgs.length];
            for (int i = 0; i < whereArgs.length; i++) {
                // Each argument is bound as text, taken from its toString().
                res[i] = whereArgs[i].toString();
            }
        }
        return res;
    }
}
