package com.valmerix.fca.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the app's tables: each creates itself, names its table and columns.
 */
public abstract class AbstractTable implements DatabaseTable {

    protected abstract String getTableName();

    protected abstract String[] getProjection();

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion) {
    }

    @Override
    public void clear() {
        DatabaseManager.getInstance().getWritableDatabase().delete(getTableName(), null, null);
    }
}
