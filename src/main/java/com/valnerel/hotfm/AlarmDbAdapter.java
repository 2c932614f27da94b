/*
 * Stores alarms in one SQLite table, each row holding a time, an am/pm marker, a channel, a repeat
 * setting and a mid value. Callers must call open() before any other method and close() when done.
 * open() builds the helper and keeps one writable handle in mDb that every query, insert, update
 * and delete shares. Deletes, updates and existence checks match rows on mid, while fetchAlarm
 * matches on the _id row key.
 */
package com.valnerel.hotfm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDbAdapter {

    //Table Items
    public static final String KEY_TIME = "time";
    public static final String KEY_AMPM = "ampm";
    public static final String KEY_CHANNEL = "channel"; //channel
    public static final String KEY_REPEAT = "repeat"; //repeat
    public static final String KEY_MID = "mid"; //pendingID
    public static final String KEY_ROWID = "_id"; //row ID

    //Database
    private static final String DATABASE_NAME = "alarmitem";
    private static final String DATABASE_TABLE = "alarm";
    /**
     * onUpgrade is empty, so raising this number would run it and leave the existing table
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    //Log Tag
    private static final String TAG = "AlarmDbAdapter";

    //Database helper
    private DatabaseHelper mDbHelper;

    //SQLLite Databse
    private SQLiteDatabase mDb;

    //Databse creation SQL
    private static final String DATABASE_CREATE =
            "create table "+DATABASE_TABLE+" ("+ KEY_ROWID+" integer primary key, "+ KEY_TIME +" text not null, "+ KEY_AMPM +" text not null, "+ KEY_CHANNEL +" text not null, "+ KEY_REPEAT +" text not null, "+ KEY_MID +" integer not null);";

    private final Context mCtx;


    //DatabseHelper Class
    private static class DatabaseHelper extends SQLiteOpenHelper{

        DatabaseHelper(Context c) {
            super(c, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db ) {
            // Runs only when the database file does not exist yet, so the table is created once
            // per install.
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        }
    }

    //Constructor
    public AlarmDbAdapter(Context context){
        this.mCtx = context;
    }

    //Open Alarm DB
    public AlarmDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        // Opens the database file or creates it, which triggers onCreate on first use; this can
        // throw if the file cannot be opened for writing.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    //Close Alarm DB
    public void close() {
        mDbHelper.close();
    }

    //insert alarm into database
    public long createAlarm(long rowId, String time, String ampm, String channel, String repeat, long mid) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TIME, time);
        initialValues.put(KEY_AMPM, ampm);
        initialValues.put(KEY_CHANNEL, channel);
        initialValues.put(KEY_REPEAT, repeat);
        initialValues.put(KEY_MID, mid);

        // Returns the _id that SQLite assigns to the new row, or -1 if the insert fails.
        return mDb.insert(DATABASE_TABLE, null, initialValues);

    }

    //delete particalur alarm
    public boolean deleteAlarm(long mId){
        // Removes every row with this mid and reports true if at least one was removed; the number
        // is joined straight into the where clause.
        return mDb.delete(DATABASE_TABLE,KEY_MID+ "=" + mId, null) > 0;
    }

    //get all alarm list
    public Cursor fetchAllAlarm() {
        // Returns every column of every row in no set order; the caller owns the cursor and must
        // close it.
        return mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_TIME, KEY_AMPM, KEY_CHANNEL, KEY_REPEAT, KEY_MID}, null, null, null, null, null);

    }

    //get a particular alarm
    public Cursor fetchAlarm(long rowId) throws SQLException {
        // The _id match gives at most one row; on a match the cursor is moved onto it, and on no
        // match getCount() is 0 and no row is current.
        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[]{KEY_ROWID, KEY_TIME, KEY_AMPM, KEY_CHANNEL, KEY_REPEAT, KEY_MID}, KEY_ROWID + "=" + rowId, null, null, null, null, null);
        if(mCursor != null){
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    //update an alarm
    public boolean updateAlarm(String time, String ampm, String channel,String repeat, long mid){
        ContentValues args = new ContentValues();
        args.put(KEY_TIME, time);
        args.put(KEY_AMPM, ampm);
        args.put(KEY_CHANNEL, channel);
        args.put(KEY_REPEAT, repeat);

        // Only the four text columns change and mid stays the key; true means at least one row
        // matched.
        return mDb.update(DATABASE_TABLE, args, KEY_MID + "=" + mid, null) > 0;
    }

    //check alarm is exist in row or not
    public boolean checkExist(long mid) throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[]{KEY_ROWID, KEY_TIME, KEY_AMPM, KEY_CHANNEL,KEY_REPEAT,KEY_MID}, KEY_MID + "=" + mid, null, null, null, null, null);

        // True when at least one row carries this mid. The cursor is closed before returning.
        int count = mCursor.getCount();
        mCursor.close();
        if (count > 0)
            return true;
        else
            return false;
    }

    public boolean deleteAllCg() {
        // Removes every alarm row at once.
        return mDb.delete(DATABASE_TABLE, null, null) > 0;
    }

}
