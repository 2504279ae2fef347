/*
 * Manages the train_plan.db SQLite database, which holds one table of training task records.
 * getInstance hands out a single shared helper. insertTask opens the writable database on first
 * use and inserts a row. close releases the cached database before the helper's own close runs.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrainPlanDbHelper extends SQLiteOpenHelper {
    /**
     * Cached writable handle; onCreate or the first insertTask sets it, and close clears it.
     */
    private SQLiteDatabase database = null;
    private static TrainPlanDbHelper instance = null;
    private Context context;

    /**
     * Runs with "if not exists", so executing it on an existing database leaves the table as it
     * is.
     */
    public String createTableSql = "create table if not exists train_plan_task (_id integer primary key autoincrement," +
            "uid integer," +
            "train_id integer," +
            "traintime integer," +
            "train_calorie double," +
            "train_action text," +
            "train_position text," +
            "train_completion integer," +
            "train_starttime text," +
            "train_endtime text," +
            "is_total integer," +
            "is_upload integer)";

    private TrainPlanDbHelper(Context context) {
        super(context, "train_plan.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls ignore their
     * context argument and return the helper made by the first call.
     */
    public synchronized static TrainPlanDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TrainPlanDbHelper(context);
        }
        return instance;
    }

    public int insertTask(ContentValues contentValues) {
        if (database == null) {
            database = getWritableDatabase();
        }
        // Returns the new row id narrowed to int, or -1 when the insert fails, as
        // SQLiteDatabase.insert does.
        return (int) database.insert("train_plan_task", null, contentValues);
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // onCreate runs inside getWritableDatabase when the database file is first created, so the
        // handle is cached here as well.
        this.database = database;
        database.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
