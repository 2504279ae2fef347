/*
 * Shows and tracks one bike ride on a watch, in one of two modes chosen by
 * DianDianSportsActivity.sportsVersion. When it is true, the activity times the ride itself. A
 * one-second Timer hands its ticks to a main-thread Handler, and GPS fixes add up distance, speed
 * and calories. The static setRunningFlag pauses, resumes or stops the ride, and stopping saves
 * the record locally and passes it to GoogleApiWrapper.sendMessage. When it is false, the activity
 * only displays ride values that arrive as Wearable messages on "/message", until a "cyclingstop"
 * message comes. The flag, timer, timing values and route are static, so other cycling screens
 * read and change the same ride.
 */
package com.valroto.exercisewell.cycling;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.core.CoordinateConvert;
import com.amap.api.location.core.GeoPoint;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.LatLng;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CyclingRunningData extends Activity implements MessageApi.MessageListener{

	/**
	 * Public ride states that other screens read through getRunningFlag; the static flag starts at
	 * TIMER_STOP.
	 */
	public static final int TIMER_PAUSE = 2;
	public static final int TIMER_RUNNING = 1;
	public static final int TIMER_STOP = 3;
	/**
	 * Extra state used only in message mode. It is set once the layout is inflated and is left on
	 * the first data message, which also switches the panels.
	 */
	private int TIMER_ENTER = 4;
	//计时更新消息
	private static final int UPDATE_STEP = 0;
	//定时器
	private static Timer timer;
	//计时器任务
	private TimerTask task;
	//震动
	private static Vibrator vibrator;
	// 设置震动时间
	private static long pattern[] = { 100, 500 };
	private TextView tv_speed_value;
	private TextView tv_distance_value;
	private TextView tv_calories_value;
	private TextView tv_time_value;
	private RelativeLayout rl_running;
	private RelativeLayout rl_tips;
	private static int timeRunningFlag = TIMER_STOP;
	/**
	 * Elapsed ride seconds, recomputed on each tick while running and copied into pauseTimeSeconds
	 * on pause.
	 */
	private static long timeLen = 0;
	/**
	 * Holds milliseconds from System.currentTimeMillis, taken at start and again at each resume.
	 */
	private static long startTimeSeconds = 0;
	/**
	 * Whole seconds ridden before the latest resume; startRunning sets it to zero.
	 */
	private static long pauseTimeSeconds = 0;
	//手势监听器
	private GestureDetector mRunningDataGestureDetector;
	private PowerManager.WakeLock wakeLock;
	
	private static String sport_start_time;
	private static DianDianSportsDB db;
	private LocationManager locationManager = null;
	private GpsLocationListener gpsLocationListener = null;
	private double mLat = 0f;
	private double mLng = 0f;
	private GeoPoint pos;
	/**
	 * Route points in AMap coordinates, kept static so the static saveDB can read them; onDestroy
	 * empties the list.
	 */
	private static List<LatLng> mGeoPoints = new ArrayList<LatLng>();
	private String TAG = "CyclingRunningData";
	
	@Override
	public void onMessageReceived(final MessageEvent messageEvent) {
		// The views changed below may only be touched on the UI thread, so the whole handling is
		// posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (messageEvent.getPath().equalsIgnoreCase(
						"/message")) {
					Log.e(TAG, "Google Api onMessageReceived" + new String(messageEvent.getData()));
					String message = new String(messageEvent.getData());
					if (!TextUtils.isEmpty(message)) {
						// A stop message ends the ride. It vibrates and unregisters this listener
						// so no further values arrive. It then adds the last ride into the totals
						// and counts one more ride before handing everything to
						// CyclingUtils.updateRunningData.
						if(message.equalsIgnoreCase("cyclingstop")) {
							timeRunningFlag = TIMER_STOP;
							vibrator.vibrate(pattern, -1);	//震动提示
							
							Wearable.MessageApi.removeListener(GoogleApiWrapper.getInstance(
									getApplicationContext()).getGoogleApiClient(), CyclingRunningData.this);
							//累计总数据
							CyclingUtils.total_calories += CyclingUtils.last_calories;	 
							Log.e(TAG, "total_calories : " + CyclingUtils.total_calories + 
									", last_calories : " + CyclingUtils.last_calories);
							CyclingUtils.total_distance += CyclingUtils.last_distance;
							Log.e(TAG, "total_distance : " + CyclingUtils.total_distance + 
									", last_distance : " + CyclingUtils.last_distance);
							CyclingUtils.total_times += 1;
							CyclingUtils.updateRunningData(CyclingRunningData.this);
						} else {
							// Both '|' and '@' act as separators. For example,
							// "1.25|null|18.0|40|95" splits into five fields: distance 1.25, speed
							// 18.0, calories 40 and 95 seconds. Any other field count is ignored.
							String [] readValues = message.replace("|", "@").split("@");
							if(readValues.length == 5) {
								// 运动数据：距离|null|速度|消耗|时间
								if(readValues[1].equalsIgnoreCase("null") && !readValues[2].equalsIgnoreCase("null")) {
									// Only a data message whose second field is "null" and whose
									// third is not gets shown. In message mode, the first such
									// message swaps the tips panel for the running panel, reloads
									// the stored values and vibrates once.
									if(timeRunningFlag == TIMER_ENTER) {
										rl_tips.setVisibility(View.GONE);
										rl_running.setVisibility(View.VISIBLE);
										//读取固定数据
										CyclingUtils.readRunningData(getApplicationContext());
										timeRunningFlag = TIMER_RUNNING;
										vibrator.vibrate(pattern, -1);
									}
									//显示数据
									Log.e(TAG, "readValues[0] : " + readValues[0]);
									Log.e(TAG, "readValues[1] : " + readValues[1]);
									Log.e(TAG, "readValues[2] : " + readValues[2]);
									Log.e(TAG, "readValues[3] : " + readValues[3]);
									Log.e(TAG, "readValues[4] : " + readValues[4]);
									tv_speed_value.setText(readValues[2]);
									// Fields 0, 2 and 3 must parse as doubles and field 4 as a
									// long. Each value is both shown and kept in CyclingUtils, so
									// the totals screen and a later stop see it.
									CyclingUtils.last_speed = Double.valueOf(readValues[2]);
									tv_distance_value.setText(readValues[0]);
									CyclingUtils.last_distance = Double.valueOf(readValues[0]);
									tv_calories_value.setText(readValues[3]);
									CyclingUtils.last_calories = Double.valueOf(readValues[3]);
									tv_time_value.setText(showTimeCount(Long.valueOf(readValues[4])));
									CyclingUtils.last_time = Long.valueOf(readValues[4]);
									Log.e(TAG, "last_speed : " + CyclingUtils.last_speed + 
											", last_distance : " + CyclingUtils.last_distance +
											", last_calories : " + CyclingUtils.last_calories);
								}		
							}
						}
						
					}
				}
			}
		});
	}
	
	private void initGPS(){
		gpsLocationListener = new GpsLocationListener();
		locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS fixes at most every 1000 ms and only after a move of at least 1 m;
		// GpsLocationListener receives them.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsLocationListener);
    }
	
	private void acquireWakeLock() {
		// A lock is created and acquired only when this instance holds none, so repeated calls
		// don't stack acquisitions. The partial lock keeps the CPU awake, so the timer keeps
		// ticking with the screen off.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|
					   PowerManager.ON_AFTER_RELEASE,this.getClass().getCanonicalName());
			if (null != wakeLock) {
				Log.i(TAG, "call acquireWakeLock");
				wakeLock.acquire();
			}
		}

	}

	// 释放设备电源锁
	private void releaseWakeLock() {
		if (null != wakeLock && wakeLock.isHeld()) {
			Log.i(TAG, "call releaseWakeLock");
			wakeLock.release();
			// Set back to null so a later acquireWakeLock can create a new lock.
			wakeLock = null;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_running_data);
		
		// Kept in a static field because saveDB is static and runs from setRunningFlag.
		db = DianDianSportsDB.getInstance(this);
		
		//读取固定数据
		CyclingUtils.readRunningData(getApplicationContext());
		
		// Records this screen as the current one; the swipe handlers below rewrite the field
		// whenever they change screens.
		DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
		//振动
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		//手势监听器
		mRunningDataGestureDetector = new GestureDetector(this,
				new RunningDataGestureListener());
		
		// The views exist only after the stub has inflated its layout, so they are looked up in
		// this callback and stay null until it runs.
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	tv_speed_value = (TextView)stub.findViewById(R.id.tv_speed_value);
            	tv_distance_value = (TextView)stub.findViewById(R.id.tv_distance_value);
            	tv_time_value = (TextView)stub.findViewById(R.id.tv_time_value);
            	tv_calories_value = (TextView)stub.findViewById(R.id.tv_calories_value);
            	rl_tips = (RelativeLayout)stub.findViewById(R.id.rl_tips);
            	rl_running = (RelativeLayout)stub.findViewById(R.id.rl_running);
            	// In sportsVersion mode the running panel shows at once; otherwise the tips panel
            	// stays up until the first data message.
            	if(DianDianSportsActivity.sportsVersion){
            		rl_tips.setVisibility(View.GONE);
                	rl_running.setVisibility(View.VISIBLE);
            	}else{
            		rl_tips.setVisibility(View.VISIBLE);
            		rl_running.setVisibility(View.GONE);
            	}
            	// In sportsVersion mode, a "FROM" extra of "onFling"
            	// means returning to a ride, so the last values are shown again.
            	if(DianDianSportsActivity.sportsVersion && "onFling".equalsIgnoreCase(getIntent().getStringExtra("FROM")) ){
            		tv_speed_value.setText(CyclingUtils.getDoubleNumber(CyclingUtils.last_speed));
					tv_distance_value.setText(CyclingUtils.getDoubleNumber(CyclingUtils.last_distance));
					tv_time_value.setText(showTimeCount(CyclingUtils.last_time));
					tv_calories_value.setText(Integer.toString((int) CyclingUtils.last_calories));
            	}
            	// Message mode waits in TIMER_ENTER and registers this activity for Wearable
            	// messages; onDestroy and the stop message unregister it.
            	if(!DianDianSportsActivity.sportsVersion){
            		timeRunningFlag = TIMER_ENTER;
            		Wearable.MessageApi.addListener(GoogleApiWrapper.getInstance(
            				getApplicationContext()).getGoogleApiClient(), CyclingRunningData.this);
				}
            }
            
        });
        
        // A FROM extra of "onClick" starts a new ride. The last-ride values and the GPS origin are
        // cleared, and the ride count rises here rather than on stop. Then GPS and the timer
        // start. Other FROM values, such as "BeforeRunningTips", start nothing.
        if(DianDianSportsActivity.sportsVersion && "onClick".equalsIgnoreCase(getIntent().getStringExtra("FROM")) ){
        	timeRunningFlag = TIMER_STOP;
        	CyclingUtils.total_times ++;
        	CyclingUtils.last_speed = 0;
        	CyclingUtils.last_distance = 0;
        	CyclingUtils.last_time = 0;
        	CyclingUtils.last_calories = 0;
        	mLat = 0;
    		mLng = 0;
    		initGPS();
        	startRunning();
        }
	}
	
	public static int getRunningFlag() {
		return timeRunningFlag;
	}
	
	/**
	 * Static switch for pause, resume and stop. Resume and stop need onCreate to have set the
	 * vibrator, and stop needs startRunning to have created the timer.
	 */
	public static void setRunningFlag(int runningFlag) {
		timeRunningFlag = runningFlag;
		if(timeRunningFlag == TIMER_PAUSE) {
			// Pausing only freezes the elapsed seconds. The timer keeps ticking, but the handler
			// skips its updates while the ride is not running.
			pauseTimeSeconds = timeLen;
		} else if (timeRunningFlag == TIMER_RUNNING) {
			// Resuming restarts the millisecond baseline, so the handler adds new time on top of
			// pauseTimeSeconds.
			startTimeSeconds = System.currentTimeMillis();
			vibrator.vibrate(pattern, -1);	//震动提示
		} else if (timeRunningFlag == TIMER_STOP) {
			CyclingUtils.total_distance += CyclingUtils.last_distance;
			CyclingUtils.total_calories += CyclingUtils.last_calories;	
			// The totals get the last ride before saveDB writes the record. The timer is then
			// cancelled for good, so a new ride needs startRunning again.
			saveDB();
			timer.cancel();
			vibrator.vibrate(pattern, -1);	//震动提示
		}
	}
	
	private void startRunning(){
		
		//设置全局变量
		timeRunningFlag = TIMER_RUNNING;
		startTimeSeconds = System.currentTimeMillis();  //获取当前时间，精确到毫秒

		pauseTimeSeconds = 0;
		timeLen = 0;
		
		Date startDate = new Date(startTimeSeconds);
        SimpleDateFormat time_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        // The start time as "yyyy-MM-dd HH:mm:ss" text, used both in the saved record and in the
        // sent message.
        sport_start_time = time_formatter.format(startDate);
		
		// The task runs on the Timer's own thread, so it only posts UPDATE_STEP; the handler then
		// changes the views on the main thread.
		task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = UPDATE_STEP;
				handler.sendMessage(message);
			}
		};

		// A daemon timer whose first tick comes after one second and then repeats every second.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000); // 启动计时器
		
		vibrator.vibrate(pattern, -1);	//震动提示
		acquireWakeLock();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because mGeoPoints is static, clearing it in this teardown drops the route of any ride
		// not yet saved.
		if(task != null) 
			task.cancel();
		if(timer != null)
			timer.cancel();
		if (locationManager != null) {
			locationManager.removeUpdates(gpsLocationListener);
		}
		if(mGeoPoints != null)
			mGeoPoints.clear();
		Wearable.MessageApi.removeListener(GoogleApiWrapper.getInstance(getApplicationContext()).getGoogleApiClient(), this);
		// 停止震动
		vibrator.cancel();	
		releaseWakeLock();
	}
	
    @Override  
     public boolean dispatchTouchEvent(MotionEvent ev) {  
        // Every touch goes only to the gesture detector, and super.dispatchTouchEvent is never
        // called, so child views get no touches and swipes are the only input.
        return mRunningDataGestureDetector.onTouchEvent(ev);
     }  
    
	/**
	 * 更新计时
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {	
			case CyclingRunningData.UPDATE_STEP:
				// Paused at 90 s and resumed 30.5 s ago gives 90 + 30 = 120. Integer division
				// drops the partial second. The value is worked out and shown only while
				// running.
				if (timeRunningFlag == TIMER_RUNNING) {
					timeLen = (pauseTimeSeconds + ((System.currentTimeMillis()-startTimeSeconds)/1000) );
					tv_time_value.setText(showTimeCount(timeLen));
					// last_time mirrors the shown seconds, so saveDB and the return from the
					// totals screen use the current value.
					CyclingUtils.last_time = timeLen;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//格式化时间
	private String showTimeCount(long time) {
		String timeCount = "";
		long hourc = 0;
		long minuec = 0;
		long secc = 0;
		String strHour = "";
		String strMinue = "";
		String strSec = "";
		
		// Turns seconds into HH:MM:SS. For 3725, hours are 1, minutes (3725-3600)/60 = 2 and
		// seconds 5, giving "01:02:05". Prefixing "0" and keeping the last two characters pads
		// each part. From 360000 seconds (100 hours) on, the hour would need three digits, so
		// "00:00:00" is shown instead.
		if (time >= 360000) {
			timeCount = "00:00:00";
		} else {
			hourc = time / 3600;
			strHour = "0" + hourc;
			strHour = strHour.substring(strHour.length() - 2, strHour.length());
			minuec = (time - hourc * 3600) / (60);
			strMinue = "0" + minuec;
			strMinue = strMinue.substring(strMinue.length() - 2,
					strMinue.length());
			secc = (time - hourc * 3600 - minuec * 60) / 1;
			strSec = "0" + secc;
			strSec = strSec.substring(strSec.length() - 2, strSec.length());
			timeCount = strHour + ":" + strMinue + ":" + strSec;
		}
		return timeCount;

	}
	  
	private class RunningDataGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left swipe opens the totals screen after handing the current values to
			// CyclingUtils.updateRunningData; this activity is not finished.
			if (e1.getX() > e2.getX()) { //从右到左
				DianDianSportsActivity.runningActivity = ".cycling.CyclingTotalRunningData";
				CyclingUtils.updateRunningData(getApplicationContext());
				Intent start = new Intent(CyclingRunningData.this,
						CyclingTotalRunningData.class);
				CyclingRunningData.this.startActivity(start);
			} else if (e2.getX() > e1.getX()){ //从左到右
				// In GPS mode, a rightward swipe opens the pause screen while the ride is running
				// or paused, and closes this screen once it is stopped. In message mode, the swipe
				// closes the screen unless a ride is running.
				if (DianDianSportsActivity.sportsVersion) {
					if (timeRunningFlag != TIMER_STOP) {
						DianDianSportsActivity.runningActivity = ".cycling.CyclingPauseRunning";
						Intent start = new Intent(CyclingRunningData.this,
								CyclingPauseRunning.class);
						CyclingRunningData.this.startActivity(start);
						CyclingRunningData.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					} else {
						DianDianSportsActivity.runningActivity = "";
						CyclingRunningData.this.finish();
					}
				} else 	{
					if(timeRunningFlag != TIMER_RUNNING){
						DianDianSportsActivity.runningActivity = "";
						CyclingRunningData.this.finish();
					}	
				}
				
			}
			return true;
		}
      
    }
	
	private static void saveDB(){
		ContentValues values = new ContentValues();
		// An empty route gets one (0,0) point, so the list passed to listLatLngToString always has
		// an entry.
		if(mGeoPoints.size() == 0)
			mGeoPoints.add(new LatLng(0,0));
		values.put("sport_is_upload", 0);
		// 运动类型
		values.put("sport_type", 6);
		
		//运动设备
		values.put("sport_device", 1);
		
		// 运动开始时间
		values.put("sport_start_time", sport_start_time);
		// 运动距离
		values.put("sport_distance", CyclingUtils.last_distance);
		// 运动时间
		values.put("sport_time_len",  CyclingUtils.last_time);
		// 运动消耗
		values.put("sport_calories", CyclingUtils.last_calories);
		// 运动速度
		values.put("sport_speed", CyclingUtils.last_speed);
		//运动高度
		values.put("sport_altitude", 0);
		
		values.put("sport_ball_times", 0);
		
		//运动GPS信息
		values.put("sport_lat_lng", CyclingUtils.listLatLngToString(mGeoPoints));
		
		// The same values in a fixed "|"-separated order ending with "|": upload flag, type,
		// device, start time, distance, seconds, calories cut to an int, speed, two zeros and the
		// route.
		String message =  "0" +  
				"|" + "6" + 
				"|" + "1" +
				"|" + sport_start_time + 
				"|" + String.valueOf(CyclingUtils.last_distance) +
				"|" + String.valueOf(CyclingUtils.last_time) + 
				"|" + String.valueOf((int) CyclingUtils.last_calories) + 
				"|" + String.valueOf(CyclingUtils.last_speed) + 
				"|" + "0" +
				"|" + "0" +
				"|" + CyclingUtils.listLatLngToString(mGeoPoints) +
				"|";
		
		// The message is handed off before the local database insert below.
		GoogleApiWrapper.getInstance(null).sendMessage(message);
		
		//插入数据库
		db.insert(values);  

	}
	
	private class GpsLocationListener implements LocationListener {
        @SuppressWarnings("deprecation")
		@Override
        public void onLocationChanged(Location location) {
                // Fixes are ignored unless the ride is running, so pauses and stops add no
                // distance and leave the origin where it was.
                if (timeRunningFlag == TIMER_RUNNING)
                        // 更新位置，进行数据的处理和更新
                        if (location != null) {
                                // A zero origin means no fix yet, so the first fix only sets the
                                // origin and adds nothing.
                                if (mLat == 0 && mLng == 0) {
                                        mLat = location.getLatitude();
                                        mLng = location.getLongitude();
                                } else {
                                        double s = CyclingUtils.gps2m(mLat, mLng,
                                                        location.getLatitude(),
                                                        location.getLongitude());
                                        Log.e(TAG, "distance : " + s);
                                        // Only steps of more than 0 and under 200 m count. For
                                        // anything else, such as a 250 m jump after a signal gap,
                                        // the origin just moves to the new fix and no distance is
                                        // added.
                                        if (s > 0 && s < 200) {
                                                mLat = location.getLatitude();
                                                mLng = location.getLongitude();
                                                // The fix is converted to AMap coordinates, whose E6
                                                // integers are scaled by 1E-6 back to degrees before
                                                // being stored in the route.
                                                pos = CoordinateConvert.fromGpsToAMap(mLat, mLng);
                                                mGeoPoints.add(new LatLng(pos.getLatitudeE6()*(1E-6), pos.getLongitudeE6()*(1E-6)));                                              
                                                // For example, a GPS speed of 5 m/s times 3.6 shows
                                                // as 18 km/h.
                                                CyclingUtils.last_speed = (location.getSpeed()*3.6F); /*meter/seconds convert to km/hour*/
                                                tv_speed_value.setText(CyclingUtils.getDoubleNumber(CyclingUtils.last_speed));
                                                // Distance accumulates in km, for example 0.85 + 120
                                                // m / 1000 = 0.97. Calories are then recomputed from
                                                // the whole distance rather than added step by step.
                                                CyclingUtils.last_distance += (s / 1000); /* convert to kilo*/
                                                tv_distance_value.setText(CyclingUtils.getDoubleNumber(CyclingUtils.last_distance));
                                                CyclingUtils.last_calories = CyclingUtils.getCalories(CyclingUtils.last_distance);
                                                tv_calories_value.setText(Integer.toString((int) CyclingUtils.last_calories));
                                        } else {
                                                mLat = location.getLatitude();
                                                mLng = location.getLongitude();
                                        }
                                }
                        }
                

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {
           
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

}
	
}
