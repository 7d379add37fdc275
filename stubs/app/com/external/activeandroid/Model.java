// Replacement for the ORM library: a row of the table its subclass names (see Cache). The row is
// found by the column of the field named "id" when the subclass maps one, else by its row id "Id".
package com.external.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {
    Long mId;

    /** Updates this model's row, or inserts it when there is none. */
    public final void save() {
        SQLiteDatabase db = Cache.database(getClass());
        String table = Cache.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : Cache.columns(getClass())) {
                Object v = f.get(this);
                String column = Cache.columnName(f);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(column, ((Number) v).longValue());
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else {
                    values.put(column, String.valueOf(v.getClass().getMethod("toJson").invoke(v)));
                }
            }
            String[] key = key();
            // A mapped id field picks the row to update; the library goes only by the row id.
            if (key != null && db.update(table, values, key[0], new String[] { key[1] }) > 0) {
                return;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mId = db.insert(table, null, values);
    }

    /** The where clause and value that find this model's row, or null when it has none yet. */
    private String[] key() throws IllegalAccessException {
        for (Field f : Cache.columns(getClass())) {
            if (f.getName().equals("id")) {
                return new String[] { Cache.columnName(f) + " = ?", String.valueOf(f.get(this)) };
            }
        }
        return mId == null ? null : new String[] { "Id = ?", String.valueOf(mId) };
    }
}
