/*
 * Keeps heart-rate records on the device in one SQLite table keyed by record id, reached through
 * one process-wide helper. Each row carries a state for pending server work. A save marks a row
 * pending upload or synced, while a pending delete only marks it. Reads skip rows marked for
 * deletion and sort by start time. Clearing a user removes all of that user's rows, whatever their
 * state.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.HeartRateRecord;

/**
 * The heart-rate test records on this device (xinlv.db), one per record id. A record's state says
 * what the server still needs: nothing, its upload, or its deletion.
 */
public class HeartRateDb extends SQLiteOpenHelper {
  /** The record's states: on the server, to be uploaded, to be deleted on the server. */
  static final int SYNCED = 0;
  static final int TO_UPLOAD = 1;
  static final int TO_DELETE = 2;

  /**
   * Created once under the class lock, so every caller shares one helper and its open database.
   */
  private static HeartRateDb mInstance;

  private HeartRateDb(Context context) {
    super(context, "xinlv.db", null, 1);
  }

  public static synchronized HeartRateDb getInstance(Context context) {
    if (mInstance == null) {
      // The application context is kept instead of the caller's, so the helper holds no activity
      // alive.
      mInstance = new HeartRateDb(context.getApplicationContext());
    }
    return mInstance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE heart_rate (record_id TEXT PRIMARY KEY, user_id TEXT,"
        + " start_time TEXT, end_time TEXT, rate TEXT, state INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /** Stores a record (again under its id: replaced); pending: not yet known to be uploaded. */
  public void saveRecord(boolean pending, HeartRateRecord record) {
    ContentValues values = new ContentValues();
    values.put("record_id", record.getRecordId());
    values.put("user_id", record.getUserId());
    values.put("start_time", record.getStartTime());
    values.put("end_time", record.getEndTime());
    values.put("rate", record.getRate());
    // Replacement rewrites the whole row, state included. Re-saving a row marked TO_DELETE with
    // pending false makes it listed again, as SYNCED.
    values.put("state", pending ? TO_UPLOAD : SYNCED);
    getWritableDatabase().insertWithOnConflict("heart_rate", null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Deletes a record: pending keeps it, hidden, until its deletion reaches the server; otherwise
   * it is removed.
   */
  public void deleteRecord(boolean pending, HeartRateRecord record) {
    String[] id = {record.getRecordId()};
    if (pending) {
      ContentValues values = new ContentValues();
      values.put("state", TO_DELETE);
      // Only the state changes, and queryRecords stops returning the row; an id with no row
      // updates nothing.
      getWritableDatabase().update("heart_rate", values, "record_id = ?", id);
    } else {
      getWritableDatabase().delete("heart_rate", "record_id = ?", id);
    }
  }

  /** Removes all the user's records. */
  public void clearRecords(String userId) {
    getWritableDatabase().delete("heart_rate", "user_id = ?", new String[] {userId});
  }

  /** The user's records not deleted, the latest first. */
  public List<HeartRateRecord> queryRecords(String userId) {
    List<HeartRateRecord> records = new ArrayList<HeartRateRecord>();
    // The bound text "2" meets the INTEGER state column's numeric affinity, so it matches state 2.
    // Start times sort as text, which is newest first for yyyy-MM-dd HH:mm:ss strings.
    Cursor cursor = getReadableDatabase().query("heart_rate", null, "user_id = ? AND state != ?",
        new String[] {userId, String.valueOf(TO_DELETE)}, null, null, "start_time DESC");
    try {
      while (cursor.moveToNext()) {
        HeartRateRecord record = new HeartRateRecord();
        // Columns are looked up by name, so table column order does not matter; the state is not
        // copied into the record.
        record.setRecordId(cursor.getString(cursor.getColumnIndex("record_id")));
        record.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        record.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
        record.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
        record.setRate(cursor.getString(cursor.getColumnIndex("rate")));
        records.add(record);
      }
    } finally {
      // Closed in finally, so the cursor is released even when building a record throws.
      cursor.close();
    }
    return records;
  }
}
