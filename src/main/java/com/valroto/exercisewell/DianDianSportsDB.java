/*
 * Stores recorded sport sessions in one SQLite table and hands them back as
 * DianDianSportsTaskDetail objects. Callers get the single process-wide helper from getInstance.
 * insert, update and getTasksList each open the database into the db field when it is null. close
 * releases that handle and nulls the field, so the next call reopens it. update matches rows by
 * start time, and getTasksList returns only rows whose upload flag is 0, newest first.
 */
package com.valroto.exercisewell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DianDianSportsDB extends SQLiteOpenHelper {

    private static DianDianSportsDB mInstance = null;
    public static final String DB_NAME = "diandiansports.db";
    public static final String TAB_NAME = "sports_table";
    public static final String SPORT_IS_UPLOAD = "sport_is_upload";
    public static final String SPORT_TYPE = "sport_type";
    public static final String SPORT_DEVICE = "sport_device";
    public static final String SPORT_START_TIME = "sport_start_time";
    public static final String SPORT_DISTANCE = "sport_distance";
    public static final String SPORT_TIME_LEN = "sport_time_len";
    public static final String SPORT_CALORIES = "sport_calories";
    public static final String SPORT_SPEED = "sport_speed";
    public static final String SPORT_ALTITUDE = "sport_altitude";
    public static final String SPORT_BALL_TIMES = "sport_ball_times";
    public static final String SPORT_LAT_LNG = "sport_lat_lng";
    /**
     * Private so that instances come only from getInstance; opens schema version 1 with the
     * default cursor factory.
     */
    private DianDianSportsDB(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }
    
    private Context context;
    private SQLiteDatabase db = null;    
    /**
     * Creates an autoincrement _id plus one column per constant above. Start time, distance, speed
     * and location are declared text and the rest integer, and "if not exists" makes a rerun
     * against an existing table harmless.
     */
    public String CREATE_TAB = "create table if not exists " + TAB_NAME + " (_id integer primary key autoincrement," + SPORT_IS_UPLOAD + " integer," + SPORT_TYPE + " integer," + SPORT_DEVICE + " integer," + SPORT_START_TIME + " text," + SPORT_DISTANCE + " text," + SPORT_TIME_LEN + " integer," + SPORT_CALORIES + " integer," + SPORT_SPEED + " text," + SPORT_ALTITUDE + " integer," + SPORT_BALL_TIMES + " integer," + SPORT_LAT_LNG + " text)";

    /**
     * Synchronized so two threads cannot both build a helper; the context from the first call is
     * the one kept, and later contexts are ignored.
     */
    public static synchronized DianDianSportsDB getInstance(Context context){
	if (mInstance == null)
	    mInstance = new DianDianSportsDB(context);
	return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
	//创建数据表(当第一次执行getWritableDatabase()或getReadableDatabase()时,如果没有这个数据库,会首先创建这个数据库,然后创建数据表,这时,会调用onCreate()函数,并把数据库引用传给onCreate()函数,然后只需要在这里执行建表即可)
	this.db = db;
	db.execSQL(CREATE_TAB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	//数据库信息改变的时候,SQLiteOpenHelper有两个方法责成,onCreate(SQLiteDatabase)方法只有在数据库不存在的时候才会被执行；onUpgrade(SQLiteDatabase,int ,int)方法只有数据库存在的时候才会被执行.
	
    }

    public int insert(ContentValues v){
	if (db == null) {
            db = this.getWritableDatabase();
        }
	// Returns the new row id cast to int, or -1 when SQLiteDatabase.insert reports failure.
	return (int)db.insert(TAB_NAME, null, v);
    }

    public void update(ContentValues v){
	if (db == null) {
            db = this.getWritableDatabase();
        }
	// Rewrites every row whose start time equals the one in v, so v must carry SPORT_START_TIME;
	// two sessions with the same start time would both be overwritten.
	db.update(TAB_NAME, v, SPORT_START_TIME + "=?", new String[]{v.getAsString(SPORT_START_TIME)});
    }

    public ArrayList<DianDianSportsTaskDetail> getTasksList(){
	if (db == null) {
	    db = this.getReadableDatabase();
	}
	// Upload flag 0 marks rows not yet sent. Ordering by _id descending puts the latest insert
	// first, for example ids 3, 2, 1.
	String sql = "select * from " + TAB_NAME + " where " + SPORT_IS_UPLOAD + "=? order by _id desc";
    	Cursor cursor = null;
    	ArrayList<DianDianSportsTaskDetail> sports = new ArrayList<DianDianSportsTaskDetail>();
    	// A failure while reading is printed, and the rows read up to that point are returned, so
    	// callers get a possibly partial or empty list instead of an exception.
    	try{
    	 cursor = db.rawQuery(sql, new String[]{Integer.toString(0)});
    	    if (cursor.moveToFirst()){
    		do {
    		    DianDianSportsTaskDetail sport = new DianDianSportsTaskDetail();
    		    sport.setSportIsUpload(cursor.getInt(cursor.getColumnIndex(SPORT_IS_UPLOAD)));
    		    sport.setSportType(cursor.getInt(cursor.getColumnIndex(SPORT_TYPE)));
    		    sport.setSportDevice(cursor.getInt(cursor.getColumnIndex(SPORT_DEVICE)));
    		    sport.setSportStartTime(cursor.getString(cursor.getColumnIndex(SPORT_START_TIME)));
    		    sport.setSportDistance(cursor.getDouble(cursor.getColumnIndex(SPORT_DISTANCE)));
    		    sport.setSportTimeLen(cursor.getInt(cursor.getColumnIndex(SPORT_TIME_LEN)));
    		    sport.setSportCalories(cursor.getInt(cursor.getColumnIndex(SPORT_CALORIES)));
    		    sport.setSportSpeed(cursor.getDouble(cursor.getColumnIndex(SPORT_SPEED)));
    		    sport.setSportAltitude(cursor.getInt(cursor.getColumnIndex(SPORT_ALTITUDE)));
    		    sport.setSportBallTimes(cursor.getInt(cursor.getColumnIndex(SPORT_BALL_TIMES)));
    		    sport.setSportLatLng(cursor.getString(cursor.getColumnIndex(SPORT_LAT_LNG)));
    		    sports.add(sport);
    		} while (cursor.moveToNext());
    	    }
    	}catch (Exception e){
    	    e.printStackTrace();
    	} finally {
    	    if (cursor != null){
    		try{
    		    cursor.close();
    		}catch (Exception e){
    		    e.printStackTrace();
    		}
    	    }
    	}
    	return sports;
    }
    
    @Override
    public synchronized void close() {
        // Closes and forgets the cached handle before the helper closes its own, so the lazy
        // reopen in insert, update and getTasksList works afterwards.
        if (db != null) {
    	db.close();
    	db = null;
        }
    	super.close();
    }
}
