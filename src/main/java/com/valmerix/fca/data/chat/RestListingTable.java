/*
 * Stores entries in a local SQLite table named restChecklist and reads them back as
 * RestrListChekModel objects. Its columns repeat the notification table's and add zone_name and
 * restrauant_count. An instance is created and registered with DatabaseManager as the class loads.
 * write inserts one row, getChats returns all rows, and the delete methods clear either every row
 * or the rows with a given noti_id. write and the deletes use the shared db field, which
 * openDatabase refreshes before each use.
 */
package com.valmerix.fca.data.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.valmerix.fca.data.AbstractTable;
import com.valmerix.fca.data.DatabaseManager;
import com.valmerix.fca.model.RestrListChekModel;

import java.util.ArrayList;

public class RestListingTable extends AbstractTable {

    private static final RestListingTable instance;

    static {
        // Built once while the class loads and then added to DatabaseManager's tables.
        instance = new RestListingTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private final DatabaseManager databaseManager;
    private static final String NAME = "restChecklist";

    /**
     * Handle reassigned by each openDatabase call and read by write and the delete methods.
     */
    SQLiteDatabase db;

    /**
     * Has an empty body, so deleteAllRecords leaves the database open.
     */
    private void closeDatabase() {
    }

    private void openDatabase() {
        db = databaseManager.getWritableDatabase();
    }

    public static RestListingTable getInstance() {
        return instance;
    }

    private RestListingTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;

    }

    /**
     * Inserts one row from twelve text arguments and returns the new row id, or -1 on failure.
     * zone_count is stored in the restrauant_count column and time in timestamp. The id is
     * assigned by AUTOINCREMENT.
     */
    public Long write(String orderid, String message, String orderno, String type,
                      String checkinid, String time, String couriername,
                      String courierid, String noti_id, String usercheckId,
                      String zone_name, String zone_count){

        ContentValues mContentValues = new ContentValues();
        mContentValues.put(RestListingTable.Fields.ORDERID, orderid);
        mContentValues.put(RestListingTable.Fields.MESSAGE, message);
        mContentValues.put(RestListingTable.Fields.ORDERNO, orderno);
        mContentValues.put(RestListingTable.Fields.TYPE, type);
        mContentValues.put(RestListingTable.Fields.CHECKIN_ID, checkinid);
        mContentValues.put(RestListingTable.Fields.TIMESTAMP, time);
        mContentValues.put(RestListingTable.Fields.COURIER_NAME, couriername);
        mContentValues.put(RestListingTable.Fields.COURIER_ID, courierid);
        mContentValues.put(RestListingTable.Fields.NOTI_ID, noti_id);
        mContentValues.put(RestListingTable.Fields.USER_CHECKINID, usercheckId);
        mContentValues.put(RestListingTable.Fields.ZONE_NAME, zone_name);
        mContentValues.put(RestListingTable.Fields.RESTRAUANT_COUNT, zone_count);

        openDatabase();
        return db.insert(NAME, null, mContentValues);
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Declares thirteen columns, the id plus twelve TEXT columns in write's argument order.
        // With "if not exists", a table already present is kept as it is, whatever its columns.
        String sql = "CREATE TABLE if not exists " + NAME + " (" +
                RestListingTable.Fields.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                RestListingTable.Fields.ORDERID + " TEXT," +
                RestListingTable.Fields.MESSAGE + " TEXT," +
                RestListingTable.Fields.ORDERNO + " TEXT," +
                RestListingTable.Fields.TYPE + " TEXT," +
                RestListingTable.Fields.CHECKIN_ID + " TEXT," +
                RestListingTable.Fields.TIMESTAMP + " TEXT," +
                RestListingTable.Fields.COURIER_NAME + " TEXT," +
                RestListingTable.Fields.COURIER_ID + " TEXT," +
                RestListingTable.Fields.NOTI_ID + " TEXT," +
                RestListingTable.Fields.USER_CHECKINID + " TEXT," +
                RestListingTable.Fields.ZONE_NAME + " TEXT," +
                RestListingTable.Fields.RESTRAUANT_COUNT + " TEXT" +
                ");";


        DatabaseManager.execSQL(db, sql);
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    @Override
    protected String[] getProjection() {
        // Gives an empty array; getChats queries with getAllColumns instead.
        return new String[0];
    }

    /**
     * Reads every row with no filter or ordering; an empty table yields an empty list.
     */
    public ArrayList<RestrListChekModel> getChats() {
        SQLiteDatabase database = databaseManager.getReadableDatabase();

        Cursor cursor = database.query(NAME, getAllColumns(), null, null, null, null, null);
        ArrayList<RestrListChekModel> notificationModels = new ArrayList<RestrListChekModel>();
        // The finally block closes the cursor even if mapping a row throws.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    notificationModels.add(generateCommonObjectFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notificationModels;
    }

    /**
     * Lists all thirteen columns. generateCommonObjectFromCursor looks each one up by name, so a
     * name missing here would make its getColumnIndex return -1.
     */
    public String[] getAllColumns() {
        return new String[]{RestListingTable.Fields.ID, RestListingTable.Fields.ORDERID, RestListingTable.Fields.MESSAGE,
                RestListingTable.Fields.ORDERNO, RestListingTable.Fields.TYPE, RestListingTable.Fields.CHECKIN_ID,
                RestListingTable.Fields.TIMESTAMP, RestListingTable.Fields.COURIER_NAME, RestListingTable.Fields.COURIER_ID,
                RestListingTable.Fields.NOTI_ID, RestListingTable.Fields.USER_CHECKINID, RestListingTable.Fields.ZONE_NAME,
                RestListingTable.Fields.RESTRAUANT_COUNT
        };
    }

    /**
     * Maps the cursor's current row by column name, with every value read as a string.
     * restrauant_count therefore comes back as text such as "12", not as a number. A null cursor
     * gives null.
     */
    public RestrListChekModel generateCommonObjectFromCursor(Cursor c) {
        if (c == null)
            return null;
        RestrListChekModel commonModel = new RestrListChekModel();
        commonModel.setId(c.getString(c.getColumnIndex(RestListingTable.Fields.ID)));
        commonModel.setOrder_id(c.getString(c.getColumnIndex(RestListingTable.Fields.ORDERID)));
        commonModel.setMessage(c.getString(c.getColumnIndex(RestListingTable.Fields.MESSAGE)));
        commonModel.setOrder_no(c.getString(c.getColumnIndex(RestListingTable.Fields.ORDERNO)));
        commonModel.setType(c.getString(c.getColumnIndex(RestListingTable.Fields.TYPE)));
        commonModel.setCheckin_id(c.getString(c.getColumnIndex(RestListingTable.Fields.CHECKIN_ID)));
        commonModel.setTimestamp(c.getString(c.getColumnIndex(RestListingTable.Fields.TIMESTAMP)));
        commonModel.setCourier_name(c.getString(c.getColumnIndex(RestListingTable.Fields.COURIER_NAME)));
        commonModel.setCourier_id(c.getString(c.getColumnIndex(RestListingTable.Fields.COURIER_ID)));
        commonModel.setNoti_id(c.getString(c.getColumnIndex(RestListingTable.Fields.NOTI_ID)));
        commonModel.setUserCheckInId(c.getString(c.getColumnIndex(RestListingTable.Fields.USER_CHECKINID)));
        commonModel.setZone_name(c.getString(c.getColumnIndex(RestListingTable.Fields.ZONE_NAME)));
        commonModel.setResrauantcount(c.getString(c.getColumnIndex(RestListingTable.Fields.RESTRAUANT_COUNT)));

        return commonModel;

    }

    /**
     * Column names for restChecklist; the key is id, not BaseColumns' _ID.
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
        public static final String ZONE_NAME = "zone_name";
        public static final String RESTRAUANT_COUNT = "restrauant_count";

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


    public void deleteRecordsbyId(String orderid){
            openDatabase();
            // Matches on noti_id, though the parameter is named orderid. The value is bound as a
            // parameter, and String.valueOf turns null into the text "null".
            db.execSQL("DELETE FROM " + NAME + " WHERE noti_id = ?", new Object[]{String.valueOf(orderid)});
        }
}
