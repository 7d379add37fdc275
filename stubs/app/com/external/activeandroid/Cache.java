// Replacement for the ORM library: the app's database (activeandroid.db) and the table layout of a
// Model subclass: @Table(name) on the class, @Column(name) on the fields, plus the row id column
// "Id". Tables are created on first use: INTEGER for whole numbers and booleans, REAL for
// fractions, TEXT for strings and for objects (stored as their toJson() text).
package com.external.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import android.database.Cursor;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class Cache {
    private static SQLiteOpenHelper sHelper;

    private Cache() {
    }

    public static void open(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(context, "activeandroid.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of type created if it is missing. */
    public static SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            String kind = t == int.class || t == long.class || t == boolean.class
                    || t == Integer.class || t == Long.class || t == Boolean.class ? "INTEGER"
                    : t == double.class || t == float.class || t == Double.class || t == Float.class ? "REAL"
                    : "TEXT";
            sql.append(", ").append(columnName(f)).append(' ').append(kind);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    /** The @Column fields of type and of its superclasses. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** A model of type holding the row the cursor is on. */
    public static <T extends Model> T load(Class<T> type, Cursor c) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            model.mId = c.getLong(c.getColumnIndex("Id"));
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(columnName(f));
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (t == int.class || t == Integer.class) {
                    v = c.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    v = c.getLong(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = c.getInt(i) != 0;
                } else if (t == double.class || t == Double.class) {
                    v = c.getDouble(i);
                } else if (t == float.class || t == Float.class) {
                    v = c.getFloat(i);
                } else if (t == String.class) {
                    v = c.getString(i);
                } else {
                    // Other types are rebuilt from their JSON through a no-argument constructor
                    // and fromJson; the library stores a Model field as its row id and other types
                    // through type serializers.
                    v = t.getDeclaredConstructor().newInstance();
                    t.getMethod("fromJson", JSONObject.class).invoke(v, new JSONObject(c.getString(i)));
                }
                f.set(model, v);
            }
            return model;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
