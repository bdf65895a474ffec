/*
 * Stand-in for LitePal 1.x (org.litepal.crud, not served): a query being built by
 * DataSupport.where / DataSupport.order, run by find().
 */
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    String whereClause;
    String[] whereArgs;
    String orderBy;

    ClusterQuery() {
    }

    /** conditions[0] is the SQL condition with ? marks, the rest are its values. */
    void setWhere(String... conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null) {
            whereClause = null;
            whereArgs = null;
        } else {
            whereClause = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
    }

    /** The rows of this model's table that match, in the given order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, whereClause, whereArgs, orderBy);
    }
}
