/*
 * Holds one eagerly created singleton that collects tables and builds an SQLiteOpenHelper on
 * demand, using the application instance as its context. The helper's create and upgrade callbacks
 * walk the collected list in registration order, so each table has to be added before the database
 * is first opened; getHelper forces this by touching the three chat tables before it builds the
 * helper.
 */
package com.valmerix.fca.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.data.chat.ChatTable;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.data.chat.RestListingTable;

import java.util.ArrayList;

/**
 * The courier app's one SQLite database. Tables register themselves (addTable) and are created
 * with it.
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "fca.db";
    /**
     * Raising this number makes the helper call onUpgrade, which hands the old number to each
     * table's migrate.
     */
    private static final int DATABASE_VERSION = 1;

    private static final DatabaseManager instance = new DatabaseManager();

    private final ArrayList<DatabaseTable> tables = new ArrayList<>();
    private Context context;
    private SQLiteOpenHelper helper;

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Nothing checks for duplicates, so a table added twice stays in the list twice and is created
     * twice on a new database.
     */
    public synchronized void addTable(DatabaseTable table) {
        tables.add(table);
    }

    public SQLiteDatabase getWritableDatabase() {
        return getHelper().getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getHelper().getReadableDatabase();
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    private synchronized SQLiteOpenHelper getHelper() {
        Context app = ApplicationController.getInstance();
        // A new helper is built on first use and again whenever ApplicationController.getInstance
        // returns a different object than the cached context.
        if (helper == null || context != app) {
            // every table registers in its static block: load them all before the database opens
            ChatTable.getInstance();
            Notificationtable.getInstance();
            RestListingTable.getInstance();
            context = app;
            helper = new SQLiteOpenHelper(app, DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file doesn't exist yet and creates the tables in
                    // the order they were added.
                    for (DatabaseTable table : tables) {
                        table.create(db);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Runs when the stored version is below DATABASE_VERSION; each table receives
                    // the old version and decides its own steps.
                    for (DatabaseTable table : tables) {
                        table.migrate(db, oldVersion);
                    }
                }
            };
        }
        return helper;
    }
}
