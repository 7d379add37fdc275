// Replacement for the ORM library: reads the rows of a Model subclass's table,
// new Select().from(C.class).orderBy(sql).limit(n).execute().
package com.external.activeandroid.query;

import android.database.Cursor;

import com.external.activeandroid.Cache;
import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }

    public static final class From<T extends Model> {
        private final Class<T> mType;
        private String mOrderBy;
        private String mLimit;

        From(Class<T> type) {
            mType = type;
        }

        public From<T> orderBy(String orderBy) {
            mOrderBy = orderBy;
            return this;
        }

        public From<T> limit(int limit) {
            mLimit = String.valueOf(limit);
            return this;
        }

        public List<T> execute() {
            Cursor c = Cache.database(mType).query(Cache.tableName(mType), null, null, null, null, null, mOrderBy, mLimit);
            List<T> list = new ArrayList<T>();
            try {
                while (c.moveToNext()) {
                    list.add(Cache.load(mType, c));
                }
            } finally {
                c.close();
            }
            return list;
        }
    }
}
