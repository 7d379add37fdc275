// Replacement for the ORM library: deletes rows of a Model subclass's table,
// new Delete().from(C.class)[.where("col = ?", value)].execute(); values go as ? parameters.
package com.external.activeandroid.query;

import com.external.activeandroid.Cache;
import com.external.activeandroid.Model;

public final class Delete {
    private Class<? extends Model> mType;
    private String mWhere;
    private String[] mArgs;

    /**
     * The library returns a From here, not the Delete itself.
     */
    public Delete from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        mWhere = clause;
        mArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public void execute() {
        Cache.database(mType).delete(Cache.tableName(mType), mWhere, mArgs);
    }
}
