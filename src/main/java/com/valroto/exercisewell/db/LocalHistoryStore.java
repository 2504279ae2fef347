/*
 * Wraps one SQLite table of step records in a helper shared by the whole process. save inserts a
 * record or replaces it by id. getHistory and getRecordsByDate both go through query, which orders
 * rows by date and then id, both descending, and turns each row into a StepRecord.
 */
package com.valroto.exercisewell.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valroto.exercisewell.pedometer.StepRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport records kept on the device (a SQLite table), newest first, read a page at a time or
 * by day. Records fetched from the server are saved here under their server id.
 */
public class LocalHistoryStore extends SQLiteOpenHelper {
  public static final int PAGE_SIZE = 10;
  /**
   * Built from the application context, so the shared helper never holds an Activity.
   */
  private static LocalHistoryStore instance;

  private LocalHistoryStore(Context context) {
    super(context, "local_history.db", null, 1);
  }

  /**
   * synchronized, so two threads asking at once still get one helper.
   */
  public static synchronized LocalHistoryStore getInstance(Context context) {
    if (instance == null) {
      instance = new LocalHistoryStore(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // query reads columns by index in this order, so a new column must go at the end or those
    // indices must change.
    db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, uid INTEGER, date TEXT,"
        + " sport_type INTEGER, duration INTEGER, steps TEXT, distance REAL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public void save(StepRecord record) {
    ContentValues values = new ContentValues();
    values.put("id", record.getId());
    values.put("uid", record.getUid());
    values.put("date", record.getDate());
    values.put("sport_type", record.getSportType());
    values.put("duration", record.getDuration());
    values.put("steps", record.getSteps());
    values.put("distance", record.getDistance());
    // CONFLICT_REPLACE deletes any row with the same id before inserting, so saving a record again
    // overwrites it instead of failing.
    getWritableDatabase().insertWithOnConflict("history", null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  /** The page (from 0) of the user's records. */
  public List<StepRecord> getHistory(int uid, int page) {
    // The limit string is "offset,count": page 2 gives "20,10", which skips 20 rows and returns
    // the next 10.
    return query("uid = ?", new String[] {String.valueOf(uid)},
        PAGE_SIZE * page + "," + PAGE_SIZE);
  }

  public List<StepRecord> getRecordsByDate(int uid, String date) {
    // A null limit returns every matching row.
    return query("uid = ? AND date = ?", new String[] {String.valueOf(uid), date}, null);
  }

  private List<StepRecord> query(String where, String[] args, String limit) {
    List<StepRecord> list = new ArrayList<StepRecord>();
    // Null columns selects every column in table order, which the getInt and getString indices
    // below rely on; date is TEXT and sorts as text.
    Cursor cursor = getReadableDatabase().query("history", null, where, args, null, null,
        "date DESC, id DESC", limit);
    try {
      while (cursor.moveToNext()) {
        list.add(new StepRecord(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
            cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getDouble(6)));
      }
    } finally {
      cursor.close();
    }
    return list;
  }
}
