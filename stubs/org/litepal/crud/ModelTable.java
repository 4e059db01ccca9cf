/* Stand-in for LitePal (org.litepal, not served): the table mapping behind LitePal and LitePalSupport. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps a model class to a table named after its simple name: an "id" primary key plus one column
 * per non-static, non-transient field of a simple type (String, numbers, boolean). A model field
 * named id is not stored. Internal to the stand-in.
 */
public final class ModelTable {
    private static SQLiteOpenHelper helper;
    private static final Set<String> madeTables = new HashSet<>();

    private ModelTable() {
    }

    /**
     * Opens the database file "litepal.db", closing any earlier one.
     */
    public static synchronized void open(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made per model on first use, see database(Class).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists.
            }
        };
        madeTables.clear();
    }

    /**
     * The writable database, with the model's table made if missing.
     */
    static synchronized SQLiteDatabase database(Class<?> type) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (madeTables.add(type.getName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(type.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) {
                Class<?> t = f.getType();
                String column = t == String.class ? "TEXT"
                        : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL"
                        : "INTEGER";
                sql.append(", ").append(f.getName()).append(' ').append(column);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /**
     * Rows of the model's table matching where (null for all), with args bound as parameters.
     */
    public static <T> List<T> find(Class<T> type, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor c = database(type).query(type.getSimpleName(), null, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(read(type, c));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName() + " from its row", e);
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The model's stored fields as column values; booleans become 1 or 0.
     */
    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + model.getClass().getName(), e);
        }
        return values;
    }

    /**
     * Builds a model through its constructor with the fewest parameters, given null, 0 or false,
     * then sets its fields and row id from the cursor's current row.
     */
    private static <T> T read(Class<T> type, Cursor c) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> k : type.getDeclaredConstructors()) {
            if (constructor == null || k.getParameterTypes().length < constructor.getParameterTypes().length) {
                constructor = k;
            }
        }
        Class<?>[] params = constructor.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            // A one-element array of a primitive type holds that type's default value.
            args[i] = params[i].isPrimitive() ? Array.get(Array.newInstance(params[i], 1), 0) : null;
        }
        constructor.setAccessible(true);
        T model = type.cast(constructor.newInstance(args));

        for (Field f : fields(type)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
                continue;
            }
            Object v;
            if (t == String.class) {
                v = c.getString(i);
            } else if (t == boolean.class || t == Boolean.class) {
                v = c.getLong(i) != 0;
            } else if (t == int.class || t == Integer.class) {
                v = c.getInt(i);
            } else if (t == long.class || t == Long.class) {
                v = c.getLong(i);
            } else if (t == short.class || t == Short.class) {
                v = c.getShort(i);
            } else if (t == byte.class || t == Byte.class) {
                v = (byte) c.getInt(i);
            } else if (t == float.class || t == Float.class) {
                v = c.getFloat(i);
            } else {
                v = c.getDouble(i);
            }
            f.set(model, v);
        }
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
        }
        return model;
    }

    /**
     * Stored fields of the model and its superclasses below LitePalSupport.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || !isSimple(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isSimple(Class<?> t) {
        return (t.isPrimitive() && t != char.class && t != void.class) || t == String.class
                || t == Boolean.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Float.class || t == Double.class;
    }
}
