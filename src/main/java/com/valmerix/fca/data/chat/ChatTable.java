/*
 * Stores chat messages in a local SQLite table named chat and reads them back as ChatModel
 * objects. A single instance is built and registered with DatabaseManager when the class loads,
 * and getInstance hands it out. write turns its arguments into one inserted row. getChats selects
 * the rows of one order and maps each through generateCommonObjectFromCursor, and
 * isMessageAvailable checks whether a chat id is stored. write and deleteAllRecords share the db
 * field, which openDatabase refills from the writable database before each use, while the read
 * methods fetch a readable database of their own.
 */
package com.valmerix.fca.data.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.valmerix.fca.data.AbstractTable;
import com.valmerix.fca.data.DatabaseManager;

import java.util.ArrayList;

public class ChatTable extends AbstractTable {

    /**
     * The one shared instance; the private constructor keeps other code from making more.
     */
    private static final ChatTable instance;

    static {
        // Runs once, during class loading: the instance is built first and then added to
        // DatabaseManager's tables, so registration happens as soon as anything touches ChatTable.
        instance = new ChatTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    private final DatabaseManager databaseManager;
    private static final String NAME = "chat";

    /**
     * Package-visible handle reassigned by every openDatabase call; write and deleteAllRecords
     * read it right after refreshing it.
     */
    SQLiteDatabase db;

    /**
     * Has an empty body, so deleteAllRecords leaves the database open and the handle stays with
     * databaseManager.
     */
    private void closeDatabase() {
    }

    /**
     * Fetches the writable database on each write or delete instead of caching it once, so every
     * call uses whatever the manager currently returns.
     */
    private void openDatabase() {
        db = databaseManager.getWritableDatabase();
    }

    public static ChatTable getInstance() {
        return instance;
    }

    private ChatTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;

    }

    /**
     * Inserts one message row and returns its new row id, or -1 when SQLiteDatabase.insert fails.
     * The id column is never put, so AUTOINCREMENT assigns it, and null arguments are stored as
     * SQL NULL. type is an int going into a column declared TEXT, so SQLite stores it as text and
     * generateCommonObjectFromCursor reads it back with getInt.
     */
    public Long write(String name, String chatId, int type, String body,
                      String email, String message, String message_type,
                      String chat_type, String media_thumb, String media_server_url,
                      String media_local_url, String user_id, String devicetype, String user_type,
                      String orderid, String created, String modified, String serverCreatedTime, String latitude, String langitude){

        ContentValues mContentValues = new ContentValues();
        mContentValues.put(Fields.NAME, name);
        mContentValues.put(Fields.CHAT_ID, chatId);
        mContentValues.put(Fields.TYPE, type);
        mContentValues.put(Fields.EMAIL, email);
        mContentValues.put(Fields.BODY, body);
        mContentValues.put(Fields.MESSAGE, message);
        mContentValues.put(Fields.MESSAGE_TYPE, message_type);
        mContentValues.put(Fields.CHAT_TYPE, chat_type);
        mContentValues.put(Fields.MEDIA_THUMB, media_thumb);
        mContentValues.put(Fields.MEDIA_SERVER_URL, media_server_url);
        mContentValues.put(Fields.MEDIA_LOCAL_URL, media_local_url);
        mContentValues.put(Fields.USER_ID, user_id);
        mContentValues.put(Fields.DEVICE_TYPE, devicetype);
        mContentValues.put(Fields.USER_TYPE, user_type);
        mContentValues.put(Fields.ORDER_ID, orderid);
        mContentValues.put(Fields.LATITUDE, latitude);
        mContentValues.put(Fields.LONGITUDE, langitude);
        mContentValues.put(Fields.CREATED, created);
        mContentValues.put(Fields.MODIFIED, modified);
        mContentValues.put(Fields.SERVER_CREATED_TIME, serverCreatedTime);



        openDatabase();
        return db.insert(NAME, null, mContentValues);
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Declares an autoincremented integer id plus twenty TEXT columns. With "if not exists"
        // the statement does nothing when the table is already there, so a column added here never
        // reaches a device that already has the table.
        String sql = "CREATE TABLE if not exists " + NAME + " (" +
                Fields.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Fields.NAME + " TEXT," +
                Fields.TYPE + " TEXT," +
                Fields.CHAT_ID + " TEXT," +
                Fields.BODY + " TEXT," +
                Fields.EMAIL + " TEXT," +
                Fields.MESSAGE + " TEXT," +
                Fields.MESSAGE_TYPE + " TEXT," +
                Fields.CHAT_TYPE + " TEXT," +
                Fields.MEDIA_THUMB + " TEXT," +
                Fields.MEDIA_SERVER_URL + " TEXT," +
                Fields.MEDIA_LOCAL_URL + " TEXT," +
                Fields.USER_ID + " TEXT," +
                Fields.DEVICE_TYPE + " TEXT," +
                Fields.USER_TYPE + " TEXT," +
                Fields.ORDER_ID + " TEXT," +
                Fields.LATITUDE + " TEXT," +
                Fields.LONGITUDE + " TEXT," +
                Fields.CREATED + " TEXT," +
                Fields.SERVER_CREATED_TIME + " TEXT," +
                Fields.MODIFIED + " TEXT" + ");";


        // Runs on the database passed in by the caller, not on the db field.
        DatabaseManager.execSQL(db, sql);
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    /**
     * Lists the same 21 columns as getAllColumns in another order; code that reads rows by column
     * name is unaffected by the order.
     */
    private static final String[] PROJECTION = new String[]{
            Fields.ID,
            Fields.CHAT_ID,
            Fields.TYPE,
            Fields.EMAIL,
            Fields.NAME,
            Fields.BODY,
            Fields.MESSAGE,
            Fields.MESSAGE_TYPE,
            Fields.CHAT_TYPE,
            Fields.MEDIA_THUMB,
            Fields.MEDIA_SERVER_URL,
            Fields.MEDIA_LOCAL_URL,
            Fields.USER_ID,
            Fields.DEVICE_TYPE,
            Fields.USER_TYPE,
            Fields.ORDER_ID,
            Fields.LATITUDE,
            Fields.LONGITUDE,
            Fields.SERVER_CREATED_TIME,
            Fields.CREATED,
            Fields.MODIFIED,

    };

    /**
     * Removes every row for every order but keeps the table; the statement has no WHERE clause.
     */
    public void deleteAllRecords(){
        openDatabase();
        String mSelectQuery = "Delete from "+ NAME ;
        db.execSQL(mSelectQuery);
        closeDatabase();
    }


    /**
     * Returns the messages of one order in the order SQLite yields them, since no ORDER BY is
     * given. An order with no rows gives an empty list, never null. String.valueOf turns a null
     * order_id into the text "null", so it then matches only rows storing that text.
     */
    public ArrayList<ChatModel> getChats(String order_id) {
        SQLiteDatabase database = databaseManager.getReadableDatabase();

        // order_id==? is SQLite equality with the value bound as a parameter, so the id is never
        // spliced into the SQL text.
        Cursor cursor = database.query(NAME, getAllColumns(), "order_id==?", new String[]{String.valueOf(order_id)}, null, null, null);
        ArrayList<ChatModel> chatModels = new ArrayList<ChatModel>();
        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                chatModels.add(generateCommonObjectFromCursor(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return chatModels;
    }

    /**
     * Returns true when at least one row has this chat_id. Every column is fetched, but only
     * whether a row exists is used.
     */
    public boolean isMessageAvailable(String chat_id) {
        boolean isDataAvailable = false;
        SQLiteDatabase database = databaseManager.getReadableDatabase();
        Cursor cursor = database.query(NAME, getAllColumns(), "chat_id==?", new String[]{String.valueOf(chat_id)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getCount() > 0){
                isDataAvailable = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }


        return isDataAvailable;

    }

    /**
     * Builds a fresh array on each call. It must name every column generateCommonObjectFromCursor
     * reads, or that name's getColumnIndex lookup returns -1.
     */
    public String[] getAllColumns() {
        return new String[]{Fields.ID, Fields.EMAIL, Fields.TYPE, Fields.CHAT_ID,
                Fields.NAME, Fields.BODY, Fields.MESSAGE, Fields.MESSAGE_TYPE, Fields.CHAT_TYPE,
                Fields.MEDIA_THUMB, Fields.MEDIA_SERVER_URL, Fields.MEDIA_LOCAL_URL, Fields.USER_ID, Fields.DEVICE_TYPE, Fields.USER_TYPE,
                Fields.ORDER_ID, Fields.LATITUDE, Fields.LONGITUDE, Fields.CREATED, Fields.MODIFIED, Fields.SERVER_CREATED_TIME
        };
    }

    /**
     * Copies the cursor's current row into a ChatModel, looking each column up by name so the
     * column order in the query does not matter. It never moves the cursor, so the caller must
     * position it first. A null cursor yields null.
     */
    public ChatModel generateCommonObjectFromCursor(Cursor c) {
        if (c == null)
            return null;
        ChatModel commonModel = new ChatModel();
        commonModel.setId(c.getString(c.getColumnIndex(Fields.ID)));
        commonModel.setEmail(c.getString(c.getColumnIndex(Fields.EMAIL)));
        commonModel.setName(c.getString(c.getColumnIndex(Fields.NAME)));
        commonModel.setMessage(c.getString(c.getColumnIndex(Fields.MESSAGE)));
        commonModel.setMessageType(c.getString(c.getColumnIndex(Fields.MESSAGE_TYPE)));
        commonModel.setChatType(c.getString(c.getColumnIndex(Fields.CHAT_TYPE)));
        commonModel.setMediaThumb(c.getString(c.getColumnIndex(Fields.MEDIA_THUMB)));
        commonModel.setMediaServerUrl(c.getString(c.getColumnIndex(Fields.MEDIA_SERVER_URL)));
        commonModel.setMediaLocalUrl(c.getString(c.getColumnIndex(Fields.MEDIA_LOCAL_URL)));
        commonModel.setUserId(c.getString(c.getColumnIndex(Fields.USER_ID)));
        commonModel.setDevicetype(c.getString(c.getColumnIndex(Fields.DEVICE_TYPE)));
        commonModel.setUserType(c.getString(c.getColumnIndex(Fields.USER_TYPE)));
        commonModel.setOrderid(c.getString(c.getColumnIndex(Fields.ORDER_ID)));
        commonModel.setCreated(c.getString(c.getColumnIndex(Fields.CREATED)));
        commonModel.setModified(c.getString(c.getColumnIndex(Fields.MODIFIED)));
        commonModel.setLatitude(c.getString(c.getColumnIndex(Fields.LATITUDE)));
        commonModel.setLongitude(c.getString(c.getColumnIndex(Fields.LONGITUDE)));
        commonModel.setBody(c.getString(c.getColumnIndex(Fields.BODY)));
        commonModel.setServerCreatedTime(c.getString(c.getColumnIndex(Fields.SERVER_CREATED_TIME)));
        commonModel.setChatId(c.getString(c.getColumnIndex(Fields.CHAT_ID)));
        // Read as int from a TEXT column: a type written as 2 is stored as the text "2" and getInt
        // converts it back to 2.
        commonModel.setType(c.getInt(c.getColumnIndex(Fields.TYPE)));


        return commonModel;

    }

    /**
     * Column names for the chat table. BaseColumns also brings in _ID and _COUNT, but this table's
     * key is the column named id.
     */
    public static final class Fields implements BaseColumns {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String CHAT_ID = "chat_id";
        public static final String BODY = "body";
        public static final String EMAIL = "email";
        public static final String MESSAGE = "message";
        public static final String MESSAGE_TYPE = "message_type";
        public static final String CHAT_TYPE = "chat_type";

        public static final String MEDIA_THUMB = "media_thumb";
        public static final String MEDIA_SERVER_URL = "media_server_url";
        public static final String MEDIA_LOCAL_URL = "media_local_url";
        public static final String USER_ID = "user_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String USER_TYPE = "user_type";
        public static final String ORDER_ID = "order_id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String CREATED = "created";
        public static final String SERVER_CREATED_TIME = "server_created_time";
        public static final String MODIFIED = "modified";


        /**
         * Private so this holder of constants is never instantiated.
         */
        private Fields() {
        }
    }


}
