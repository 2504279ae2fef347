/*
 * Runs one workout session on the watch. Distance comes either from accelerometer step detection
 * or from GPS fixes, depending on DianDianSportsActivity.sportsVersion, and the screen shows
 * speed, distance, calories and time as they change. A one-second timer posts messages to the
 * UI-thread handler, which refreshes the elapsed time. Run state, start time and route are static,
 * so the pause and total screens can drive the session through setRunningFlag and getRunningFlag.
 * Stopping stores the session in the database, sends it as a pipe-separated record and cancels the
 * timer.
 */
package com.valroto.exercisewell.running;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.core.CoordinateConvert;
import com.amap.api.location.core.GeoPoint;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.LatLng;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunningRunningData extends Activity implements SensorEventListener{

	/**
	 * Run states shared with the other running screens; the static flag starts at TIMER_STOP until
	 * startRunning sets TIMER_RUNNING.
	 */
	public static final int TIMER_PAUSE = 2;
	public static final int TIMER_RUNNING = 1;
	public static final int TIMER_STOP = 3;
	/**
	 * Message code the timer task posts once a second to refresh the elapsed time.
	 */
	private static final int UPDATE_STEP = 0;

	/**
	 * Static so the static setRunningFlag and other activities can read and change it without an
	 * instance.
	 */
	private static int timeRunningFlag = TIMER_STOP;
	/**
	 * Vibrator pattern alternates off and on durations: wait 100 ms, then vibrate 500 ms; callers
	 * pass repeat index -1 so it plays once.
	 */
	private static long[] pattern = {100, 500};
	
	private SensorManager sensorManager; //定义一个SensorManager
	
	private TextView tv_speed_value;
	private TextView tv_calories_value;
	private TextView tv_distance_value;
	private TextView tv_time_value;
	

	/**
	 * Set when the acceleration magnitude dips below 8.5, and cleared when a step is counted, so
	 * each step needs a dip before the next peak.
	 */
	private boolean mTroughAppear = false; // 有无波谷
	private String TAG = "DianDianRunning";

	private LocationManager locationManager = null;
	private GpsLocationListener gpsLocationListener = null;
	/**
	 * Last GPS position; 0,0 means no fix yet, so the first fix only seeds the reference point.
	 */
	private double mLat = 0;
	private double mLng = 0;
	/**
	 * Route in AMap coordinates, kept static so the static saveDB can write it; onDestroy clears
	 * it.
	 */
	private static List<LatLng> mGeoPoints = new ArrayList<>();
	private static String sport_start_time;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Step-based distance in km for the current run.
	 */
	private static double dis = 0.0;
    private GeoPoint pos;
    /**
     * Elapsed running seconds, excluding paused time.
     */
    private static long timeLen;
    private static DianDianSportsDB db;
    
    private class GpsLocationListener implements LocationListener {

    	@Override
    	public void onLocationChanged(Location location) {
    		// Fixes that arrive while paused or stopped are dropped and do not move the reference
    		// point.
    		if (timeRunningFlag != TIMER_RUNNING)
    			return;
    		if(location == null)
    			return;
    		if(mLat == 0 && mLng == 0){
    			mLat = location.getLatitude();
    			mLng = location.getLongitude();
    		}else{
			    // Distance in metres from the previous reference point to this fix.
			    double ld = RunningUtils.gps2m(mLat, mLng, location.getLatitude(), location.getLongitude());
			    
			    Toast.makeText(RunningRunningData.this, "lat : " + location.getLatitude()+"\nlng : " + location.getLongitude() + "dis : " + ld, Toast.LENGTH_SHORT);
			    // Only moves strictly between 0 and 200 m count. A 0 m repeat or a 250 m jump adds
			    // nothing, but the else branch still moves the reference point to the new fix.
			    if(ld > 0 && ld < 200){
			    	mLat = location.getLatitude();
			    	mLng = location.getLongitude();
			    	
				    // Converts the GPS fix to AMap coordinates; the microdegree integers are
				    // scaled back to degrees for storage.
				    pos = CoordinateConvert.fromGpsToAMap(mLat, mLng);
					mGeoPoints.add(new LatLng((double)pos.getLatitudeE6() * 1e-6, (double)pos.getLongitudeE6() * 1e-6));
					
			    	//速度单位由m/s转km/h
			    	RunningUtils.last_speed = location.getSpeed() * 3.6f;
			    	tv_speed_value.setText(RunningUtils.getDoubleNumber(RunningUtils.last_speed));
			    	// ld is in metres, so 150 m adds 0.15 km.
			    	RunningUtils.last_distance = RunningUtils.last_distance + ld / 1000;
			    	tv_distance_value.setText(RunningUtils.getDoubleNumber(RunningUtils.last_distance));
			    	
			    	RunningUtils.last_calories = (int)RunningUtils.getCalories(RunningUtils.last_distance);
			    	tv_calories_value.setText(Integer.toString(RunningUtils.last_calories));
			    }else{
			    	mLat = location.getLatitude();
			    	mLng = location.getLongitude();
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

	/**
	 * Asks for GPS updates at most every 1000 ms and every 1 m of movement.
	 */
	private void initGPS(){
		gpsLocationListener = new GpsLocationListener();
		locationManager = (LocationManager)getApplicationContext().getSystemService(LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1.0f, gpsLocationListener);
	}
	
    /**
     * A partial wake lock keeps the CPU running with the screen off, so the timer and sensors keep
     * working. It is created and acquired only once and released in onDestroy.
     */
    private void acquireWakeLock() { 
        if(wakeLock == null)  { 
            PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE); 
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
            		RunningRunningData.this.getClass().getCanonicalName()); 
            if(wakeLock != null) { 
                Log.i(TAG, "call acquireWakeLock"); 
                wakeLock.acquire(); 
            } 
        } 
    } 

    /**
     * Clears the field after releasing, so a later acquireWakeLock builds a new lock.
     */
    private void releaseWakeLock() { 
        if(wakeLock != null && wakeLock.isHeld())  { 
            Log.i(TAG, "call releaseWakeLock"); 
            wakeLock.release(); 
            wakeLock = null; 
        } 
    } 
	
	
	private GestureDetector mRunningDataGestureDetector;
	private static Vibrator vibrator;
	private static Timer timer;
	private TimerTask task;
	/**
	 * pauseTimeSeconds holds the seconds banked at the last pause; startTimeSeconds holds a
	 * currentTimeMillis value in milliseconds.
	 */
	private static long pauseTimeSeconds = 0;
	private static long startTimeSeconds = 0;

    
    /**
     * Built on the main thread, so ticks posted from the Timer thread update the views on the UI
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_STEP:
                	// Elapsed seconds are the seconds banked at the last pause plus the seconds
                	// since the last start or resume. Paused at 120 s and resumed 30 s ago gives
                	// 150. timeLen is refreshed only while running, so setRunningFlag banks the
                	// running time on pause.
                    if(timeRunningFlag == TIMER_RUNNING){
                    	timeLen = pauseTimeSeconds + (System.currentTimeMillis() - startTimeSeconds)/1000;
            	    	tv_time_value.setText(RunningUtils.showTimeCount(timeLen));
            	    	RunningUtils.last_time = timeLen;
                    }
                    break;
            }
          super.handleMessage(msg);
      }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_running_data);

		// Loads the saved figures and marks this screen as the current running screen before any
		// branch uses them.
		db = DianDianSportsDB.getInstance(this);
		DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
		RunningUtils.readRunningData(getApplicationContext());
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		mRunningDataGestureDetector = new GestureDetector(this, new RunningDataGestureListener());
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);

		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
          @Override
          public void onLayoutInflated(WatchViewStub stub) {

          	tv_speed_value = (TextView) stub.findViewById(R.id.tv_speed_value);
          	tv_distance_value = (TextView) stub.findViewById(R.id.tv_distance_value);
          	tv_time_value = (TextView) stub.findViewById(R.id.tv_time_value);
          	tv_calories_value = (TextView) stub.findViewById(R.id.tv_calories_value);

          	// A "onFling" entry returns to an existing session and shows the stored last values.
          	// The views only exist once inflation is done, so this has to happen inside the
          	// callback.
          	if("onFling".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
        		tv_speed_value.setText(RunningUtils.getDoubleNumber(RunningUtils.last_speed));
        		tv_distance_value.setText(RunningUtils.getDoubleNumber(RunningUtils.last_distance));
        		tv_time_value.setText(RunningUtils.showTimeCount(RunningUtils.last_time));
        		tv_calories_value.setText(Integer.toString(RunningUtils.last_calories));
        	}
          }
		});

		// Only an "onClick" entry starts a new run: accelerometer when sportsVersion is false, GPS
		// otherwise.
		if("onClick".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
			if(!DianDianSportsActivity.sportsVersion){
				//get sensor service
		    	sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		    	Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		    	// Without an accelerometer, the marker is cleared and the screen closes before any
		    	// run state is reset.
		    	if (sensor == null) {  
		    		DianDianSportsActivity.runningActivity = "";
		    		Toast toast = Toast.makeText(this, "sensor not support", Toast.LENGTH_SHORT);
		    		toast.show();
		    		finish();
		    		return;
		    	}else{
			    	sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
			    			                 SensorManager.SENSOR_DELAY_NORMAL); 
		    	}
			}else{
		    	initGPS();
			}

			// Counts one more run and zeroes the last-run figures and the GPS reference before the
			// clock starts.
			RunningUtils.total_times++;
    		RunningUtils.last_speed = 0.00;
    		RunningUtils.last_distance = 0.00;
    		RunningUtils.last_time = 0;
    		RunningUtils.last_calories = 0;
        	mLat = 0;
        	mLng = 0;
			startRunning();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks, both data sources, the route, any vibration and the wake lock. vibrator
		// must have been set in onCreate.
		if(task != null)
			task.cancel();
		if(timer != null)
			timer.cancel();
		if(sensorManager != null)
			sensorManager.unregisterListener(this);
        if(mGeoPoints != null)
        	mGeoPoints.clear();
		if(locationManager != null)
			locationManager.removeUpdates(gpsLocationListener);
		vibrator.cancel();
		releaseWakeLock();
		
	}

	/**
	 * Called from other screens. Pause banks timeLen, for example 120 s, as pauseTimeSeconds.
	 * Resume restarts the wall-clock base. Stop adds this run's distance to the total, saves and
	 * ends the ticks. Stop needs the timer that startRunning created.
	 */
	public static void setRunningFlag(int runningFlag) {
		timeRunningFlag = runningFlag;
		if(timeRunningFlag == TIMER_PAUSE)
			pauseTimeSeconds = timeLen;
		else if(timeRunningFlag == TIMER_RUNNING){
			startTimeSeconds = System.currentTimeMillis();//获取开始时间
			vibrator.vibrate(pattern,-1);
		}else if(timeRunningFlag == TIMER_STOP){
			RunningUtils.total_distance += RunningUtils.last_distance;
			saveDB();
			timer.cancel();
			vibrator.vibrate(pattern,-1);
		}
	}
	

	public static int getRunningFlag() {
		return timeRunningFlag;
	}

	/**
	 * Resets the per-run counters, records the start time as text for saveDB, then schedules the
	 * first tick 1000 ms from now and one every 1000 ms after that.
	 */
	private void startRunning(){
		dis = 0.0;
		pauseTimeSeconds = 0;
		timeLen = 0;
		mTroughAppear = false; // 有无波谷
		timeRunningFlag = TIMER_RUNNING;
		startTimeSeconds = System.currentTimeMillis();
		Date startDate = new Date(startTimeSeconds);
		
		SimpleDateFormat time_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sport_start_time = time_formatter.format(startDate);
		
		
		task = new TimerTask() {  
		    @Override  
		    public void run() {  
		        Message message = new Message();  
		        message.what = UPDATE_STEP;  
		        handler.sendMessage(message);  
		    }  
		};  

		// Daemon timer thread, so it does not keep the process alive on its own.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);

    	vibrator.vibrate(pattern,-1);
		acquireWakeLock();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes only to the gesture detector, so the child views never receive touch
		// events.
		return mRunningDataGestureDetector.onTouchEvent(ev);
	}
	
	private class RunningDataGestureListener extends GestureDetector.SimpleOnGestureListener{
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	            float velocityY) {
		    // Left fling saves the figures and opens the totals screen. Right fling opens the
		    // pause screen while a run is active, and closes this screen after a stop. Equal x
		    // does nothing but the fling is still consumed.
		    if (e1.getX() > e2.getX()) {  
	            // Fling left
		    	DianDianSportsActivity.runningActivity = ".running.RunningTotalRunningData";
		    	RunningUtils.updateRunningData(getApplicationContext());
		    	Intent intent = new Intent(RunningRunningData.this, RunningTotalRunningData.class);
		    	startActivity(intent);
	        } else if (e2.getX() > e1.getX()) { 
	            // Fling right
		    	if(timeRunningFlag != TIMER_STOP){
			    	DianDianSportsActivity.runningActivity = ".running.RunningPauseRunning";
			    	Intent intent = new Intent(RunningRunningData.this, RunningPauseRunning.class);
			    	startActivity(intent);
			        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		    	}else{
		    		DianDianSportsActivity.runningActivity = "";
		    		finish();
		    	}
	        }
		    return true;
	    }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (timeRunningFlag == TIMER_RUNNING){
			if(Sensor.TYPE_ACCELEROMETER == event.sensor.getType()){  
			     CountStep(event.values[0], event.values[1],  
	                     event.values[2]);  
			}  
		}
	}

	/**
	 * Magnitude of the acceleration vector in m/s²; it is about 9.8 at rest. Readings of 8.0 and
	 * then 10.2 count one step, which adds 0.0006 km.
	 */
	private void CountStep(float x, float y, float z){  
        //计算平方和的平方根  
        float accelerometer = (float) Math.sqrt((x*x + y*y + z*z));   
        if(accelerometer < 8.5){  
            mTroughAppear = true;  
        }  
        if(accelerometer > 9.8 && mTroughAppear){  
        	Log.e("diandianrunning", "dis : " + dis);
        	// each detected step adds a fixed distance in km
        	dis = dis + 0.0006;
        	RunningUtils.last_distance = dis;
        	tv_distance_value.setText(RunningUtils.getDoubleNumber(dis));
        	// Skips the speed text before the first tick, when timeLen is 0. Speed is km per hour:
        	// 0.6 km over 300 s gives 0.6*3600/300 = 7.20.
        	if(timeLen > 0)
        		tv_speed_value.setText(RunningUtils.getDoubleNumber(dis*3600/timeLen));
        	RunningUtils.last_speed = timeLen > 0 ? dis * 3600 / timeLen : 0;
        	tv_calories_value.setText(Integer.toString((int)RunningUtils.getCalories(dis)));
        	RunningUtils.last_calories = (int)RunningUtils.getCalories(dis);
            mTroughAppear = false;  
        }  
    } 
	
	/**
	 * Writes one row for the finished run, then sends the same fields joined by "|" with a
	 * trailing "|".
	 */
	private static void saveDB(){
		//保存数据库
	    ContentValues values = new ContentValues();
	    // An empty route gets a single 0,0 point, so the stored and sent route text always holds
	    // at least one pair.
	    if(mGeoPoints.size() == 0){
	    	mGeoPoints.add(new LatLng(0,0));
	    }
	    
	    values.put("sport_is_upload", 0);
	    values.put("sport_type", 1);
	    values.put("sport_device", 1);
	    values.put("sport_start_time", sport_start_time);
	    values.put("sport_distance", RunningUtils.last_distance);
	    values.put("sport_time_len", RunningUtils.last_time);
	    values.put("sport_calories", RunningUtils.last_calories);
	    values.put("sport_speed", RunningUtils.last_speed);
	    values.put("sport_altitude", 0);
	    values.put("sport_ball_times",0);
	    values.put("sport_lat_lng", RunningUtils.listLatLngToString(mGeoPoints));
	    db.insert(values);
	    
        //同步数据
		String send_data = "0|1|1|"+sport_start_time+"|"+
				String.valueOf(RunningUtils.last_distance)+"|"+String.valueOf(RunningUtils.last_time)+"|"+String.valueOf(RunningUtils.last_calories)+"|"+
				String.valueOf(RunningUtils.last_speed)+"|"+String.valueOf(0)+"|"+String.valueOf(0)+"|"+RunningUtils.listLatLngToString(mGeoPoints)+"|";
	    GoogleApiWrapper gaw = GoogleApiWrapper.getInstance(null);
	    gaw.sendMessage(send_data);
	}

}
