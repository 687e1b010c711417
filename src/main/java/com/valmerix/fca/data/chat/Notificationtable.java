/*
 * Keeps notifications in a local SQLite table named notification and reads them back as
 * NotificationModel objects. A single instance is built and registered with DatabaseManager as the
 * class loads. write inserts one row from its ten string arguments and getChats returns every row.
 * The two delete methods clear either all rows or the rows of one order_id. write and the deletes
 * share the db field refreshed by openDatabase, while getChats fetches a readable database of its
 * own.
 */
package com.valmerix.fca.data.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.valmerix.fca.data.AbstractTable;
import com.valmerix.fca.data.DatabaseManager;

import java.util.ArrayList;

public class Notificationtable extends AbstractTable {

    private static final Notificationtable instance;

    static {
        // Built once during class loading and then added to DatabaseManager's tables.
        instance = new Notificationtable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private final DatabaseManager databaseManager;
    private static final String NAME = "notification";

    /**
     * Handle reassigned by every openDatabase call and used by write and both delete methods.
     */
    SQLiteDatabase db;

    /**
     * Has an empty body, so nothing is closed after deleteAllRecords.
     */
    private void closeDatabase() {
    }

    private void openDatabase() {
        db = databaseManager.getWritableDatabase();
    }

    public static Notificationtable getInstance() {
        return instance;
    }

    private Notificationtable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;

    }

    /**
     * Inserts one notification and returns its row id, or -1 if the insert fails. time goes into
     * the timestamp column and usercheckId into userCheckInId. Every value is stored as text, and
     * the id comes from AUTOINCREMENT.
     */
    public Long write(String orderid, String message, String orderno, String type,
                      String checkinid, String time, String couriername,
                      String courierid, String noti_id, String usercheckId){

        ContentValues mContentValues = new ContentValues();
        mContentValues.put(Notificationtable.Fields.ORDERID, orderid);
        mContentValues.put(Notificationtable.Fields.MESSAGE, message);
        mContentValues.put(Notificationtable.Fields.ORDERNO, orderno);
        mContentValues.put(Notificationtable.Fields.TYPE, type);
        mContentValues.put(Notificationtable.Fields.CHECKIN_ID, checkinid);
        mContentValues.put(Notificationtable.Fields.TIMESTAMP, time);
        mContentValues.put(Notificationtable.Fields.COURIER_NAME, couriername);
        mContentValues.put(Notificationtable.Fields.COURIER_ID, courierid);
        mContentValues.put(Notificationtable.Fields.NOTI_ID, noti_id);
        mContentValues.put(Notificationtable.Fields.USER_CHECKINID, usercheckId);

        openDatabase();
        return db.insert(NAME, null, mContentValues);
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Declares eleven columns, the autoincremented id plus ten TEXT columns matching write's
        // arguments one to one. "if not exists" leaves an existing table and its columns
        // untouched.
        String sql = "CREATE TABLE if not exists " + NAME + " (" +
                Notificationtable.Fields.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Notificationtable.Fields.ORDERID + " TEXT," +
                Notificationtable.Fields.MESSAGE + " TEXT," +
                Notificationtable.Fields.ORDERNO + " TEXT," +
                Notificationtable.Fields.TYPE + " TEXT," +
                Notificationtable.Fields.CHECKIN_ID + " TEXT," +
                Notificationtable.Fields.TIMESTAMP + " TEXT," +
                Notificationtable.Fields.COURIER_NAME + " TEXT," +
                Notificationtable.Fields.COURIER_ID + " TEXT," +
                Notificationtable.Fields.NOTI_ID + " TEXT," +
                Notificationtable.Fields.USER_CHECKINID + " TEXT" +
                ");";


        DatabaseManager.execSQL(db, sql);
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    @Override
    protected String[] getProjection() {
        // Gives an empty array; getChats does not use it and passes getAllColumns to its query
        // instead.
        return new String[0];
    }

    /**
     * Returns every notification row with no filter and no ORDER BY, so the list follows SQLite's
     * row order. An empty table gives an empty list.
     */
    public ArrayList<NotificationModel> getChats() {
        SQLiteDatabase database = databaseManager.getReadableDatabase();

        Cursor cursor = database.query(NAME, getAllColumns(), null, null, null, null, null);
        ArrayList<NotificationModel> notificationModels = new ArrayList<NotificationModel>();
        // moveToFirst returns false when there are no rows, skipping the loop.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                notificationModels.add(generateCommonObjectFromCursor(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return notificationModels;
    }

    /**
     * Lists all eleven columns, each of which generateCommonObjectFromCursor reads by name.
     */
    public String[] getAllColumns() {
        return new String[]{Notificationtable.Fields.ID, Notificationtable.Fields.ORDERID, Notificationtable.Fields.MESSAGE,
                Notificationtable.Fields.ORDERNO, Notificationtable.Fields.TYPE, Notificationtable.Fields.CHECKIN_ID,
                Notificationtable.Fields.TIMESTAMP, Notificationtable.Fields.COURIER_NAME, Notificationtable.Fields.COURIER_ID,
                Notificationtable.Fields.NOTI_ID, Notificationtable.Fields.USER_CHECKINID
        };
    }

    /**
     * Copies the cursor's current row into a NotificationModel, reading every column by name as a
     * string. The caller positions the cursor, and a null cursor gives null.
     */
    public NotificationModel generateCommonObjectFromCursor(Cursor c) {
        if (c == null)
            return null;
        NotificationModel commonModel = new NotificationModel();
        commonModel.setId(c.getString(c.getColumnIndex(Notificationtable.Fields.ID)));
        commonModel.setOrder_id(c.getString(c.getColumnIndex(Notificationtable.Fields.ORDERID)));
        commonModel.setMessage(c.getString(c.getColumnIndex(Notificationtable.Fields.MESSAGE)));
        commonModel.setOrder_no(c.getString(c.getColumnIndex(Notificationtable.Fields.ORDERNO)));
        commonModel.setType(c.getString(c.getColumnIndex(Notificationtable.Fields.TYPE)));
        commonModel.setCheckin_id(c.getString(c.getColumnIndex(Notificationtable.Fields.CHECKIN_ID)));
        commonModel.setTimestamp(c.getString(c.getColumnIndex(Notificationtable.Fields.TIMESTAMP)));
        commonModel.setCourier_name(c.getString(c.getColumnIndex(Notificationtable.Fields.COURIER_NAME)));
        commonModel.setCourier_id(c.getString(c.getColumnIndex(Notificationtable.Fields.COURIER_ID)));
        commonModel.setNoti_id(c.getString(c.getColumnIndex(Notificationtable.Fields.NOTI_ID)));
        commonModel.setUserCheckInId(c.getString(c.getColumnIndex(Notificationtable.Fields.USER_CHECKINID)));

        return commonModel;

    }

    /**
     * Column names for the notification table; its key is the column id, not BaseColumns' _ID.
     */
    public static final class Fields implements BaseColumns {
        public static final String ID = "id";
        public static final String ORDERID = "order_id";
        public static final String MESSAGE = "message";
        public static final String ORDERNO = "order_no";
        public static final String TYPE = "type";
        public static final String CHECKIN_ID = "checkin_id";
        public static final String TIMESTAMP = "timestamp";
        public static final String COURIER_NAME= "courier_name";
        public static final String COURIER_ID = "courier_id";
        public static final String NOTI_ID = "noti_id";
        public static final String USER_CHECKINID = "userCheckInId";

        private Fields() {
        }
    }

    /**
     * Deletes every row and keeps the table.
     */
    public void deleteAllRecords(){
        openDatabase();
        String mSelectQuery = "Delete from "+ NAME ;
        db.execSQL(mSelectQuery);
        closeDatabase();
    }

    public void deleteRecordsbyId(String orderid) {
        openDatabase();
        // Removes every row whose order_id equals the argument, which is bound as a parameter.
        // String.valueOf turns a null argument into the text "null".
        db.execSQL("DELETE FROM " + NAME + " WHERE order_id = ?", new Object[]{String.valueOf(orderid)});
    }


}
