/* Stand-in for LitePal (org.litepal, not served): a small ORM on android.database.sqlite. */
package org.litepal;

import android.content.Context;

import java.util.List;

import org.litepal.crud.ModelTable;

/**
 * Entry point for reading stored models. Tables live in one database file, "litepal.db", and are
 * made from the model's fields on first use.
 */
public class LitePal {

    /**
     * Opens the database; called once from Application.onCreate before any model is used.
     */
    public static void initialize(Context context) {
        ModelTable.open(context);
    }

    /**
     * Every stored row of the model's table, in insert order.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelTable.find(modelClass, null, null);
    }

    /**
     * The first condition is the where clause with ? marks, the rest are its arguments in order.
     * Example: where("imgId = ?", id).find(ImgBean.class).
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
