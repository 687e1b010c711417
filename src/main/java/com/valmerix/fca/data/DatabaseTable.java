package com.valmerix.fca.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table lifecycle: create in a new database, migrate from an older version, clear contents.
 */
public interface DatabaseTable {


    /**
     * Create table within the given database.
     *
     * @param db the database to create table in
     */
    void create(SQLiteDatabase db);

    /**
     * Migrate the table from the given old database version.
     *
     * @param db the database to migrate
     * @param oldVersion old database version before update
     */
    void migrate(SQLiteDatabase db, int oldVersion);

    /**
     * Clear the table.
     */
    void clear();
}
