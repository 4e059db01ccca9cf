/* Stand-in for LitePal (org.litepal.crud.LitePalSupport, not served): base class of stored models. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every stored model. Remembers the id of the row the model was saved to or read from, so
 * save updates that row and delete removes it. The id is not serialized.
 */
public class LitePalSupport {
    /**
     * Row id; 0 while the model has no row. Transient so Gson leaves it alone.
     */
    protected transient long baseObjId;

    /**
     * Inserts the model, or updates its row when it came from one. Returns false when the insert
     * fails.
     */
    public boolean save() {
        SQLiteDatabase db = ModelTable.database(getClass());
        String table = getClass().getSimpleName();
        ContentValues values = ModelTable.values(this);
        if (baseObjId > 0
                && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Deletes the model's row and forgets its id. Returns the number of rows deleted (0 when the
     * model has no row).
     */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = ModelTable.database(getClass()).delete(getClass().getSimpleName(), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
