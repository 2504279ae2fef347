/*
 * Runs and displays one badminton session. It counts swings from the linear-acceleration sensor
 * and keeps elapsed time with a one-second Timer whose task posts to a main-thread Handler. It
 * estimates calories per swing, and on stop writes the session to DianDianSportsDB and sends it
 * through GoogleApiWrapper. Session state lives in static fields, which the pause, continue and
 * stop screens change through setRunningFlag. A session starts only when FROM is
 * BeforeRunningTips; with FROM set to onFling the screen shows the last stored figures.
 */
package com.valroto.exercisewell.badminton;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.DianDianSportsTaskDetail;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class BadmintonRunningData extends Activity implements SensorEventListener{
	public final static int TIMER_RUNNING = 1;
	public final static int TIMER_PAUSE = 2;
	public final static int TIMER_STOP = 3;
	/**
	 * Vibration pattern of a 100 ms wait, then 500 ms of vibration. It is passed with repeat index
	 * -1, so it plays once.
	 */
	private static long[] pattern = new long[]{100, 500};
	/**
	 * One of TIMER_RUNNING, TIMER_PAUSE or TIMER_STOP. The tick and the swing counter act only
	 * while it is TIMER_RUNNING.
	 */
	private static int timeRunningFlag = TIMER_STOP;
	private static long timeLen = 0;
	/**
	 * Holds System.currentTimeMillis() of the latest start or resume, in milliseconds.
	 */
	private static long startTimeSeconds = 0;
	/**
	 * Seconds that elapsed before the latest pause; they are added to the time counted since
	 * resume.
	 */
	private static long pauseTimeSeconds = 0;
	private static Timer timer;
	private TimerTask task;
	private static Vibrator vibrator;
	
	private String TAG="diandianbadminton";
	
	/**
	 * Starts at -1, so the first completed swing shows 0, and only later swings add to
	 * total_badmintons.
	 */
	private static int mForehandNum = -1;
	private static double mTotalKcal = 0;
	
	private TextView tv_times_value;
	private TextView tv_time_value;
	private TextView tv_calories_value;
	
	private static String sport_start_time;
	
	/**
	 * Set to the most recently created instance; the static saveDB uses it to open the database.
	 */
	private static Context context;
	
	private GestureDetector mRunningDataGestureDetector;
	
	private SensorManager sensorManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_badminton_running_data);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
		// Called before the layout callback reads the BadmintonUtils fields.
		BadmintonUtils.readRunningData(getApplicationContext());
		// setRunningFlag uses this static vibrator, and it is assigned only here.
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		mRunningDataGestureDetector = new GestureDetector(this, new RunningDataGestureListener());
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	tv_times_value = (TextView)stub.findViewById(R.id.tv_times_value);
            	tv_time_value = (TextView)stub.findViewById(R.id.tv_time_value);
            	tv_calories_value = (TextView)stub.findViewById(R.id.tv_calories_value);
            	
            	// getStringExtra returns null when the extra is absent, and equalsIgnoreCase(null)
            	// is false. Only an explicit onFling value fills the fields.
            	if("onFling".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
            		tv_times_value.setText(Integer.toString(BadmintonUtils.last_badmintons));
            		tv_time_value.setText(showTimeCount(BadmintonUtils.last_time));
            		tv_calories_value.setText(Integer.toString((int)BadmintonUtils.last_calories));
            	}
            }
        });
        // Only the path from the tips screen starts a session; other arrivals leave the timer and
        // the sensor untouched.
        if("BeforeRunningTips".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE); 
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
			// Without a linear-acceleration sensor the screen shows a toast and closes, and no
			// session starts.
			if(sensor == null){
				DianDianSportsActivity.runningActivity = "";
				Toast toast = Toast.makeText(this, "sensor not support", Toast.LENGTH_SHORT);
				toast.show();
				finish();
			}else{
				// Counts one more session and clears the last-session figures before the timer
				// starts.
				BadmintonUtils.total_times++;
				BadmintonUtils.last_badmintons = 0;
				BadmintonUtils.last_time = 0;
				BadmintonUtils.last_calories = 0;
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
				startRunning();
			}
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the task and the static timer stops further ticks from being posted to this
		// instance's handler.
		if(task != null){
			task.cancel();
		}
		if(timer != null){
			timer.cancel();
		}
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
		vibrator.cancel();
	}
	
	public static void setRunningFlag(int runningFlag){
		timeRunningFlag = runningFlag;
		// Pause banks the elapsed seconds, and resume restarts the wall clock, so paused time is
		// skipped.
		if(timeRunningFlag == TIMER_PAUSE){
			pauseTimeSeconds = timeLen;
		}else if(timeRunningFlag == TIMER_RUNNING){
			startTimeSeconds = System.currentTimeMillis();
			vibrator.vibrate(pattern, -1);
		}else if(timeRunningFlag == TIMER_STOP){
			// saveDB runs before the timer is cancelled and reads last_time, last_calories and
			// last_badmintons as they stand.
			saveDB();
			timer.cancel();
			vibrator.vibrate(pattern, -1);
		}
	}
	
	public static int getRunningFlag(){
		return 	timeRunningFlag;
	}
	
	private void startRunning(){
		// Resets every per-session static and stamps the start time as yyyy-MM-dd HH:mm:ss for the
		// database row.
		timeRunningFlag = TIMER_RUNNING;
		startTimeSeconds = System.currentTimeMillis();
		pauseTimeSeconds = 0;
		mTotalKcal = 0;
		mForehandNum = -1;
		timeLen = 0;
		Date startDate = new Date(startTimeSeconds);
		SimpleDateFormat time_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sport_start_time = time_formatter.format(startDate);
		// The TimerTask runs on the Timer's background thread, so it only posts UPDATE_STEP. The
		// Handler then updates the TextView on the thread that created it.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = UPDATE_STEP;
				handler.sendMessage(message);
			}
		};
		// A daemon timer, so it does not keep the process alive.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000); //延时1000ms后执行,1000执行一次
		vibrator.vibrate(pattern, -1);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes only to the gesture detector and super is never called, so child views
		// get no touches and the screen responds to flings alone.
		return mRunningDataGestureDetector.onTouchEvent(ev);
	}
	
	private class RunningDataGestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left fling stores the totals and opens BadmintonTotalRunningData without
			// finishing this screen.
			if(e1.getX() > e2.getX()){
				DianDianSportsActivity.runningActivity = ".badminton.BadmintonTotalRunningData";
				BadmintonUtils.updateRunningData(getApplicationContext());
				Intent start = new Intent(BadmintonRunningData.this, BadmintonTotalRunningData.class);
				startActivity(start);
			}else if(e2.getX() > e1.getX()){
				// A left-to-right fling opens the pause screen while a session is not stopped;
				// once stopped, it leaves instead.
				if(timeRunningFlag != TIMER_STOP){
					DianDianSportsActivity.runningActivity = ".badminton.BadmintonPauseRunning";
					Intent start = new Intent(BadmintonRunningData.this, BadmintonPauseRunning.class);
					startActivity(start);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}else{
					DianDianSportsActivity.runningActivity = "";
					finish();
				}
			}
			return true;
		}

	}
	//record running status every 1 second
	private final static int UPDATE_STEP = 0;
	
	/**
	 * Time of the highest magnitude seen in the current burst.
	 */
	private long mTempTime = 0;
	private int mTempSpeed = 0;
	/**
	 * Peak time of the last counted swing. For 1000 ms after it, samples are ignored.
	 */
	private long mTroughTime = 0;
	/**
	 * Set once a sample above the threshold is seen in the current burst.
	 */
	private boolean mMoving = false;
	/**
	 * Time of the latest sample at or below the threshold, taken as the start of the next burst.
	 */
	private long mMoveStartTime = 0;
	private float mAX = 0,mAY = 0,mAZ = 0;
	/**
	 * Peak magnitude of the current burst.
	 */
	private float mTempAccelerometer = 0;
	/**
	 * Created on the activity's main thread, so handleMessage runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_STEP:
				// Example: 90 banked seconds, resumed 25.4 s ago, gives 90 + 25 = 115. Integer
				// division truncates. timeLen, the display and last_time change only while running.
				if(timeRunningFlag == TIMER_RUNNING){
					timeLen = pauseTimeSeconds + (System.currentTimeMillis() - startTimeSeconds)/1000;
					tv_time_value.setText(showTimeCount(timeLen));
					BadmintonUtils.last_time = timeLen;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		Log.e(TAG, "sensor type : " + type);
		if(type == Sensor.TYPE_LINEAR_ACCELERATION){
			mAX = event.values[0];
			mAY = event.values[1];
			mAZ = event.values[2];
			Log.e(TAG, "mAX=" + mAX + ", mAY=" + mAY + ", mAZ=" + mAZ);
			// Samples keep arriving while paused, but they are counted only while running.
			if(timeRunningFlag == TIMER_RUNNING){
				SwingCount(mAX, mAY, mAZ);
			}
		}	
	}
	 public void SwingCount(float x, float y, float z){
		 // Magnitude of linear acceleration in m/s². A swing is a burst above 30 followed by a
		 // sample at or below 30.
		 float accelerometer = (float)Math.sqrt(x*x + y*y + z*z);
		 // For 1000 ms after the last counted peak, every sample is ignored, quiet ones included.
		 if(System.currentTimeMillis() >= mTroughTime+1000){
			 if(accelerometer>30.0) {
				 Log.e(TAG, "30---A---mAX=" + mAX + ", mAY=" + mAY + ",mAZ=" + mAZ);
		    	 mMoving = true;
		    	 // Keeps the burst's peak and the time it occurred.
		    	 if(mTempAccelerometer < accelerometer){
		    		 mTempAccelerometer = accelerometer;
		    		 Log.e(TAG, "accelerometer=" + accelerometer);
		    		 Log.e(TAG, "A---mAX=" + mAX + ", mAY=" + mAY + ",mAZ=" + mAZ);
		    		 mTempTime = System.currentTimeMillis();
		    	 }
	         }else{
	
	    	     // A swing is counted on the first quiet sample after a burst, once an earlier
	    	     // quiet sample has set mMoveStartTime.
	    	     if(mMoving && mMoveStartTime != 0){
	    	    	 Log.e(TAG,"time=" + (mTempTime-mMoveStartTime) + ", mTempAccelerometer=" + mTempAccelerometer);
	                 // Example: a peak of 40 reached 250 ms after the last quiet sample gives 250
	                 // * 40 * 3.6 / 1000 = 36.
	                 mTempSpeed = (int)((mTempTime-mMoveStartTime)*mTempAccelerometer*3.6/1000);
	                 // On the first swing mTroughTime becomes the peak time, so its stepTime is 0
	                 // and it adds no calories.
	                 if(mTroughTime == 0){
	                	 mTroughTime = mTempTime;
	                 }
					 CalcOtherArgs(mTempTime - mTroughTime, mTempSpeed);
			  	     tv_times_value.setText(String.valueOf(++mForehandNum));
			  	     if(mForehandNum > 0)BadmintonUtils.total_badmintons++;
			  	     BadmintonUtils.last_badmintons = mForehandNum;
	  	             mTroughTime = mTempTime;
	                 mMoving = false;
	             }
	    	     // Each quiet sample moves the start forward and clears the peak, so the next
	    	     // burst is measured from the last quiet sample before it.
	    	     mMoveStartTime = System.currentTimeMillis();
	             mTempAccelerometer = 0;
	             mTempTime = 0;
	         }
		 }
	 }
	 
	private void CalcOtherArgs(long stepTime, int mTempSpeed){
		// The KcalCalc rate is divided by 3,600,000 and multiplied by the milliseconds between
		// peaks. Example: speed 36 gives 1635 * 0.28 = 457.8, and 2000 ms gives about 0.254.
		double kCal = ((KcalCalc(mTempSpeed)/3600000.0f) * stepTime);
		BadmintonUtils.total_calories += kCal;
		mTotalKcal += kCal;
		BadmintonUtils.last_calories = mTotalKcal;
		tv_calories_value.setText(Integer.toString((int)mTotalKcal));
		Log.e(TAG, "mTotalKcal=" + mTotalKcal + ", stepTime=" + stepTime + ", mTempSpeed=" + mTempSpeed);
	}	
	/**
	 * 计算大卡
	 */
	private float KcalCalc(float stepSpeed){
		float st = 0.0f;
		float coefficient = 0.0f;
		// Speed bands pick a coefficient. A speed of 0 or below falls to the final else and uses
		// 0.18.
		if(stepSpeed > st && stepSpeed <=30){
			coefficient = 0.18f;
		}else if(stepSpeed>30 && stepSpeed<=50){
			coefficient = 0.28f;
		}else if(stepSpeed>50 && stepSpeed<=90){
			coefficient = 0.38f;
		}else if(stepSpeed>90 && stepSpeed<=120){
			coefficient = 0.42f;
		}else if(stepSpeed > 120){
			coefficient = 0.49f;
		}else{
			coefficient = 0.18f;
		}
		Log.e(TAG, "coefficient=" + coefficient);
		return 1635.0f*coefficient;
	}
	
	private String showTimeCount(long time) {
		String s;
		// Durations of 100 hours or more do not fit in two hour digits and are shown as 00:00:00.
		if(time>=100*3600){
			s = "00:00:00";
		}else{
			// Example: 3725 s gives 1 h, 2 min and 5 s, printed as 01:02:05. Prefixing "0" and
			// keeping the last two characters pads each part to two digits.
			long hourc = time / 3600;
			String hour = "0" + hourc;
			hour = hour.substring(hour.length() - 2, hour.length());
			long minuec = (time - hourc * 3600) / 60;
			String minue = "0" + minuec;
			minue = minue.substring(minue.length() - 2, minue.length());
			long secc = (time - hourc * 3600 - minuec * 60) / 1;
			String sec = "0" + secc;
			sec = sec.substring(sec.length() - 2, sec.length());
			s = hour + ":" + minue + ":" + sec;
		}
		return s;
	}
	
	private static void saveDB(){
		DianDianSportsDB db = DianDianSportsDB.getInstance(context);
		// A pipe-delimited record built from the same session values as the row below; it is sent
		// after the insert.
		String message = "0|8|1|"+ sport_start_time +"|0|"+ String.valueOf(BadmintonUtils.last_time)
				+"|"+String.valueOf((int)BadmintonUtils.last_calories) +"|0|0|"+String.valueOf(BadmintonUtils.last_badmintons)+"|0|";
		ContentValues values = new ContentValues();
		values.put("sport_is_upload", 0);
		values.put("sport_type", 8);
		values.put("sport_device", 1);
		values.put("sport_start_time", sport_start_time);
		values.put("sport_distance", 0);
		values.put("sport_time_len", BadmintonUtils.last_time);
		values.put("sport_calories", BadmintonUtils.last_calories);
		values.put("sport_speed", 0);
		values.put("sport_altitude", 0);
		values.put("sport_ball_times", BadmintonUtils.last_badmintons);
		values.put("sport_lat_lng", "0,0");
		
		db.insert(values);
		GoogleApiWrapper.getInstance(null).sendMessage(message);
		// Reads back every stored task and only logs each one as a pipe-delimited line.
		ArrayList<DianDianSportsTaskDetail> taskDetails = db.getTasksList();
		for (DianDianSportsTaskDetail detail : taskDetails) {
			message = String.valueOf(detail.getSportIsUpload())+"|"+String.valueOf(detail.getSportType())+"|"+String.valueOf(detail.getSportDevice())
					+"|"+detail.getSportStartTime()+"|"+String.valueOf(detail.getSportDistance())+"|"+String.valueOf(detail.getSportTimeLen())
					+"|"+String.valueOf(detail.getSportCalories())+"|"+String.valueOf(detail.getSportSpeed())+"|"+String.valueOf(detail.getSportAltitude())+"|"+
					String.valueOf(detail.getSportBallTimes())+"|"+detail.getSportLatLng()+"|";
			Log.w("hello","更新前数据库"+message );
		}
		db.close();
	}
}
