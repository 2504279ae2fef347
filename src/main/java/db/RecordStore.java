/*
 * Stores sleep records and a per-user stage entry in SQLite through one shared instance.
 * getRecords and putRecord work on sleep_record, keyed by session_key. loadEntry and putEntry work
 * on sleep_stage, keyed by uid. Both tables use replace-on-conflict, so writing an existing key
 * overwrites its row instead of failing.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;
import java.util.List;

import model.HeartRateRecord;
import model.RecordEntry;

/**
 * The sleep records and each user's sleep-stage step, in a database of their own (sleep.db). A
 * record is kept once per session key: storing it again replaces it.
 */
public class RecordStore extends SQLiteOpenHelper {
  /**
   * The single instance, created on first use by getInstance.
   */
  private static RecordStore mInstance;
  private final Context context;

  private RecordStore(Context context) {
    super(context, "sleep.db", null, 1);
    this.context = context;
  }

  public static synchronized RecordStore getInstance(Context context) {
    if (mInstance == null) {
      // Keeping the application context means the shared instance holds no activity. loadEntry
      // also depends on this context being SportsApp.
      mInstance = new RecordStore(context.getApplicationContext());
    }
    return mInstance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Every record value is stored as TEXT, matching the String fields of HeartRateRecord. Because
    // of this, ordering by start_time is text ordering.
    db.execSQL("CREATE TABLE sleep_record (session_key TEXT PRIMARY KEY, uid TEXT,"
        + " start_time TEXT, end_time TEXT, quality TEXT, total_seconds TEXT,"
        + " rest_count TEXT, pending INTEGER)");
    // uid is the key, so each user has at most one stage row.
    db.execSQL("CREATE TABLE sleep_stage (uid INTEGER PRIMARY KEY, times TEXT, indexs INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /** Stores a record; pending marks the app's own finished night, not yet known to be uploaded. */
  public void putRecord(boolean pending, HeartRateRecord record) {
    ContentValues values = new ContentValues();
    values.put("session_key", record.getSessionKey());
    values.put("uid", record.getUserId());
    values.put("start_time", record.getStartTime());
    values.put("end_time", record.getEndTime());
    values.put("quality", record.getQuality());
    values.put("total_seconds", record.getTotalSeconds());
    values.put("rest_count", record.getRestCount());
    values.put("pending", pending ? 1 : 0);
    // Because session_key is the primary key, storing a record with an existing key replaces the
    // earlier row, including its pending flag.
    getWritableDatabase().insertWithOnConflict("sleep_record", null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  /** The user's records, the latest night first. */
  public List<HeartRateRecord> getRecords(String uid) {
    List<HeartRateRecord> records = new ArrayList<HeartRateRecord>();
    // Only the sleep fields are filled in. pending is not read back, and rate and recordId stay
    // null. The order is latest first only if start_time text sorts chronologically.
    Cursor cursor = getReadableDatabase().query("sleep_record", null, "uid = ?",
        new String[] {uid}, null, null, "start_time DESC");
    try {
      while (cursor.moveToNext()) {
        HeartRateRecord record = new HeartRateRecord();
        record.setSessionKey(cursor.getString(cursor.getColumnIndex("session_key")));
        record.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
        record.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
        record.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
        record.setQuality(cursor.getString(cursor.getColumnIndex("quality")));
        record.setTotalSeconds(cursor.getString(cursor.getColumnIndex("total_seconds")));
        record.setRestCount(cursor.getString(cursor.getColumnIndex("rest_count")));
        records.add(record);
      }
    } finally {
      cursor.close();
    }
    return records;
  }

  /** The logged-in user's stage step, or null before the first. */
  public RecordEntry loadEntry() {
    // Uses the logged-in user from the application object, not a parameter, so it fails unless the
    // application context is SportsApp.
    int uid = ((SportsApp) context).getSportUser().getUserId();
    Cursor cursor = getReadableDatabase().query("sleep_stage", null, "uid = ?",
        new String[] {String.valueOf(uid)}, null, null, null);
    try {
      // With uid as the key there is at most one row, so only the first is read.
      return cursor.moveToFirst() ? new RecordEntry(cursor.getString(
          cursor.getColumnIndex("times")), cursor.getInt(cursor.getColumnIndex("indexs"))) : null;
    } finally {
      cursor.close();
    }
  }

  /** Stores the stage step (uid, times, indexs) of the user uid, replacing the earlier one. */
  public void putEntry(ContentValues values, int uid) {
    // Adds the uid to the caller's values object, changing it. Writing for an existing uid
    // replaces that user's row.
    values.put("uid", uid);
    getWritableDatabase().insertWithOnConflict("sleep_stage", null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }
}
