/* Stand-in for LitePal (org.litepal, not served): the query built by LitePal.where. */
package org.litepal;

import java.util.Arrays;
import java.util.List;

import org.litepal.crud.ModelTable;

/**
 * A where clause and its arguments, run against a model's table by find.
 */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * The matching rows as models, in insert order. The arguments are bound as parameters.
     */
    public <T> List<T> find(Class<T> modelClass) {
        if (conditions == null || conditions.length == 0) {
            return ModelTable.find(modelClass, null, null);
        }
        return ModelTable.find(modelClass, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
