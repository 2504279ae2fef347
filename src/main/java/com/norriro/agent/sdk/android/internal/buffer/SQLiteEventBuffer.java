/*
 * Keeps events in a single SQLite table so they outlive the process until uploaded. Each event
 * becomes one row. Read returns rows oldest-first by their at timestamp and collects the sequence
 * key of every row it returns in sequenceList. Commit then deletes exactly those rows, so a read
 * without a commit leaves the data on disk. One shared instance wraps one database file, with the
 * writable handle opened in the constructor and used by write and commit.
 */
package com.norriro.agent.sdk.android.internal.buffer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.norriro.agent.sdk.android.internal.manager.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SQLiteEventBuffer extends SQLiteOpenHelper implements EventBuffer {
    private static final String TAG = SQLiteEventBuffer.class.getName();
    /**
     * Volatile so the double-checked null test in getInstance sees a fully built instance.
     */
    private static volatile SQLiteEventBuffer instance;
    private static final Object lock = new Object();
    private static final String DB_NAME = "event.db";
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "t_event";
    private static final String SEQUENCE = "sequence";
    private static final String TYPE = "type";
    private static final String SESSION_ID = "sessionId";
    private static final String ENDUSER_ID = "enduserId";
    private static final String SERIAL = "serial";
    private static final String NETWORK = "network";
    private static final String LOCATION = "location";
    private static final String AT = "at";
    private static final String CONTENT = "content";

    private Gson gson = new Gson();
    private SQLiteDatabase database;
    /**
     * Sequence keys of the rows returned by read since the last commit; commit deletes them and
     * starts a new list.
     */
    private List sequenceList = new ArrayList<String>();

    private SQLiteEventBuffer(Context context) {
        super(context, DB_NAME, null, VERSION);
        // Opening here creates event.db and runs onCreate on first use, so later writes and
        // commits can reuse this handle.
        database = getWritableDatabase();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SQLiteEventBuffer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Log.i(TAG, "Init SQLiteBuffer.");
                    instance = new SQLiteEventBuffer(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
    }

    @Override
    public void commit() {
        database.beginTransaction();
        // One transaction wraps all deletes; rows written after the read have other sequence
        // values and stay.
        for (String sequence : (List<String>) sequenceList) {
            database.delete(TABLE_NAME, SEQUENCE + "=?", new String[]{sequence});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        Log.d(TAG, "Delete " + sequenceList.size() + " records from SQLite");
        sequenceList = new ArrayList<String>();
    }

    @Override
    public int count() {
        // Counts by fetching every row and asking the cursor for its size.
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from t_event";
        Cursor cursor = db.rawQuery(sql, new String[0]);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = "create table " + TABLE_NAME + "(" +
                SEQUENCE + "  INTEGER primary key AUTOINCREMENT ," +
                TYPE + "      varchar(16) not null ," +
                AT + "        INTEGER     not null ," +
                SERIAL + "    varchar(32) not null ," +
                SESSION_ID + " varchar(32) ," +
                LOCATION + "  varchar(16) ," +
                NETWORK + "  varchar(16) ," +
                ENDUSER_ID + " varchar(32) ," +
                CONTENT + " text not null" + ");";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public int read(Event[] events) {
        SQLiteDatabase db = getReadableDatabase();
        // Oldest first by at, capped at the array length, so a 20-slot batch gets at most 20 rows.
        String sql = "select * from " + TABLE_NAME + " order by " + AT + " asc limit ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(events.length)});
        int count = 0;
        try {
            while (cursor.moveToNext()) {
                // Rebuilds the event from its columns; the stored type text must match an
                // Event.Type constant name for valueOf, and content is parsed back from JSON into
                // a Map.
                events[count] = new Event.Builder()
                        .setType(Event.Type.valueOf(cursor.getString(cursor.getColumnIndex(TYPE))))
                        .setAt(cursor.getLong(cursor.getColumnIndex(AT)))
                        .setSerial(cursor.getString(cursor.getColumnIndex(SERIAL)))
                        .setSessionId(cursor.getString(cursor.getColumnIndex(SESSION_ID)))
                        .setLocation(cursor.getString(cursor.getColumnIndex(LOCATION)))
                        .setEnduserId(cursor.getString(cursor.getColumnIndex(ENDUSER_ID)))
                        .setNetwork(cursor.getString(cursor.getColumnIndex(NETWORK)))
                        .addContent(gson.fromJson(cursor.getString(cursor.getColumnIndex(CONTENT)), Map.class)).build();
                // Recorded here so commit can delete this row once the batch has been uploaded.
                sequenceList.add(cursor.getString(cursor.getColumnIndex(SEQUENCE)));
                Log.d(TAG, "Read event from SQLite,"+events[count]);
                count++;
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    @Override
    public void write(Event event) {
        database.beginTransaction();
        // Content is stored as its Gson JSON form and parsed back in read.
        String content = gson.toJson(event.getContent());
        ContentValues values = new ContentValues();
        values.put(TYPE, event.getType().toString());
        values.put(SESSION_ID, event.getSessionId());
        values.put(ENDUSER_ID, event.getEnduserId());
        values.put(LOCATION, event.getLocation());
        values.put(SERIAL, event.getSerial());
        values.put(NETWORK, event.getNetwork());
        values.put(AT, event.getAt());
        values.put(CONTENT, content);
        database.insert(TABLE_NAME, null, values);
        Log.d(TAG, "Write event to SQLite, " + event);
        // count runs after the insert, so the new row is included; at 10001 rows the 1000 with the
        // oldest at are deleted, leaving 9001.
        if (count() > 10000) {
            database.execSQL("delete from t_event where sequence in(select sequence from t_event order by at asc limit 1000);");
            Log.d(TAG, "Delete 1000 records from SQLite");
        }
        // The insert and any trimming become visible together.
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
