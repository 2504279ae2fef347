/*
 * Runs a golf swing-counting session on a watch. When opened from the tips screen, onCreate starts
 * the session, and a one-second Timer posts to the handler, which refreshes the elapsed time. Each
 * linear-acceleration sample goes through SwingCount, which counts a swing when a burst above 30
 * ends and adds calories through CalcOtherArgs and KcalCalc. Session state lives in static fields,
 * so setRunningFlag and getRunningFlag let other screens pause, resume or stop the session.
 * Stopping saves the session through saveDB, and the figures are copied into GolfUtils for the
 * other screens.
 */
package com.valroto.exercisewell.golf;

import android.app.Activity;
import android.content.ContentValues;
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
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GolfRunningData extends Activity implements SensorEventListener {

	private String TAG = "diandiangolf";
	
	private GestureDetector mRunningDataGestureDetector;

	private TextView tv_times_value;
	private TextView tv_time_value;
	private TextView tv_calories_value;

	private float mAX = 0;
	private float mAY = 0;
	private float mAZ = 0;
	private SensorManager sensorManager;

	/**
	 * Time of the strongest sample in the current burst; it is reset to 0 at every quiet sample.
	 */
	private long mTempTime = 0;
    private int mTempSpeed = 0;
	/**
	 * Time of the peak of the last counted swing. It stays 0 until the first swing is counted, and
	 * it drives both the three-second gate and the calorie interval.
	 */
	private long mTroughTime = 0;

	private boolean mMoving = false;
	/**
	 * Time of the last sample at or below the threshold, which marks where the current burst
	 * began; 0 until the first quiet sample.
	 */
	private long mMoveStartTime = 0;
	/**
	 * Peak magnitude seen in the current burst, used with the burst duration to derive a speed.
	 */
	private float mTempAccelerometer = 0;
	
	private TimerTask task = null;

	private static final int UPDATE_STEP = 0;
	private static Vibrator vibrator = null;
	private static long[] pattern = { 100, 500 };// 停止 开启

	public static final int TIMER_RUNNING = 1;
	public static final int TIMER_PAUSE = 2;
	public static final int TIMER_STOP = 3;

	/**
	 * The timer state is static so the static setRunningFlag and getRunningFlag can reach it from
	 * other screens, and so it outlives this instance.
	 */
	private static int timeRunningFlag = TIMER_STOP;// 1代表運行，2代表暫停，3代表結束
	private static Timer timer = null;
	private static long timeLen = 0;
	private static long startTimeSeconds = 0;
    private static long pauseTimeSeconds = 0;

    private static String sport_start_time;
    /**
     * Starts at -1, so the first counted swing displays 0 and is not added to
     * GolfUtils.total_golfs.
     */
    private static int mForehandNum = -1;
    private static double mTotalKcal = 0;

	// 以下为计时器程序部分
	Handler handler = new Handler() {
		// The handler is built on the main thread during construction, so the Timer thread's
		// messages are handled there, where views may be touched.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_STEP:
				// Elapsed seconds are the time carried over from earlier running spans plus the
				// span since the last resume. For example, pausing at 90 s and resuming 30 s ago
				// gives 120. Worked out only while running, so a pause banks the running time.
				if (timeRunningFlag ==  TIMER_RUNNING) {
					timeLen = pauseTimeSeconds+ (System.currentTimeMillis() - startTimeSeconds) / 1000;
					tv_time_value.setText(showTimeCount(timeLen));
					GolfUtils.last_time = timeLen;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_running_data);

		DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
        db=DianDianSportsDB.getInstance(this);

		// Loads the persisted totals into GolfUtils before a new session increments total_times.
		GolfUtils.readRunningData(getApplicationContext());

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		mRunningDataGestureDetector = new GestureDetector(this,
				new RunningDataGestureListener());

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {

				tv_times_value = (TextView) stub.findViewById(R.id.tv_times_value);
				tv_time_value = (TextView) stub.findViewById(R.id.tv_time_value);
				tv_calories_value = (TextView) stub.findViewById(R.id.tv_calories_value);
				 
				// Views exist only after inflation. With FROM set to onFling, the last session's
				// figures from GolfUtils are shown; otherwise the fields keep their layout text
				// until updates arrive.
				String requestFrom = getIntent().getStringExtra("FROM");
				if("onFling".equalsIgnoreCase(requestFrom)){
					tv_times_value.setText(Integer.toString(GolfUtils.last_golfs));
					tv_time_value.setText(showTimeCount(GolfUtils.last_time));
					tv_calories_value.setText(Integer.toString((int)GolfUtils.last_calories));
				}
			}
		});

		String requestFrom = getIntent().getStringExtra("FROM");
		// Only an opening from the tips screen starts a session; any other opening just displays
		// data.
		if ("BeforeRunningTips".equalsIgnoreCase(requestFrom)) {
			// register accelerometer sensor listener
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

			if (sensor == null) {
				DianDianSportsActivity.runningActivity="";
				Toast toast =Toast.makeText(this, "sensor not support", Toast.LENGTH_SHORT);
				toast.show();
				// finish does not return, so the else branch is what keeps a new session from
				// starting.
				finish();
			}
			else {
				//if support acc sensor, then start running.
				GolfUtils.total_times++;
			    // total_times counts sessions; the last_* fields describe only the session now
			    // starting.
			    GolfUtils.last_golfs = 0;
			    GolfUtils.last_time= 0;
				GolfUtils.last_calories = 0;
				
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),SensorManager.SENSOR_DELAY_NORMAL);
				
				startRunning();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the static timer here also ends the time updates, even if the session was never
		// set to TIMER_STOP.
		if(task != null)
		{
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}

		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
			
		vibrator.cancel();
	
	}

	/**
	 * Pause banks the elapsed seconds. Resume restarts the reference clock so the handler adds
	 * only the time since resuming. Stop saves the session and cancels the timer. This relies on
	 * vibrator and timer having been set by onCreate and startRunning.
	 */
	public static void setRunningFlag(int runningFlag) {
		timeRunningFlag = runningFlag;
		if (timeRunningFlag == TIMER_PAUSE) {
			pauseTimeSeconds = timeLen;
		} else if (timeRunningFlag == TIMER_RUNNING) {
			startTimeSeconds = System.currentTimeMillis();
			vibrator.vibrate(pattern, -1);
		} else if (timeRunningFlag == TIMER_STOP) {
			saveDB();
			timer.cancel();
			vibrator.vibrate(pattern, -1);
		} 
	}

	public static int getRunningFlag() {
		return timeRunningFlag;
	}

	/**
	 * Resets every per-session counter before the timer starts, so stale values from an earlier
	 * session are not carried over.
	 */
	private void startRunning() {
		timeRunningFlag = TIMER_RUNNING;
		startTimeSeconds = System.currentTimeMillis();
		pauseTimeSeconds = 0;
		mTotalKcal = 0.0f;
		mForehandNum = -1;
		timeLen=0;
		
		//init for saveDB
		Date    startDate   =   new Date(startTimeSeconds);
		// The formatted start time is kept for both the database row and the message sent in
		// saveDB.
		SimpleDateFormat   time_formatter   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		sport_start_time	=	time_formatter.format(startDate);
		
		task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = UPDATE_STEP;
				handler.sendMessage(message);
			}
		};
	
		// A daemon timer; the first tick comes after one second, then one every second.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
	
		vibrator.vibrate(pattern, -1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every touch goes only to the gesture detector and super is not called, so views in the
		// layout never receive touches directly.
		return mRunningDataGestureDetector.onTouchEvent(ev);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		int type = event.sensor.getType();
		Log.e(TAG, "sensor type : "+type);
		if (type == Sensor.TYPE_LINEAR_ACCELERATION) {
			mAX = event.values[0];
			mAY = event.values[1];
			mAZ = event.values[2];

			Log.e(TAG,"mAX="+mAX+", mAY="+mAY+", mAZ="+mAZ);
			
			// Samples that arrive while paused or stopped are dropped, so no swings are counted
			// then.
			if (timeRunningFlag == TIMER_RUNNING)
				SwingCount(mAX, mAY, mAZ);
		}
	}

	/**
	 * A swing is a run of samples with magnitude above 30, framed by quiet samples. The peak and
	 * its time are tracked during the run, and the swing is counted at the first quiet sample
	 * after it.
	 */
	public void SwingCount(float mAX, float mAY, float mAZ) {

		float accelerometer;
		
		// Magnitude of the linear acceleration; for example, (20, 20, 10) gives sqrt(900) = 30,
		// which does not pass the threshold.
		accelerometer = (float) Math.sqrt(mAX*mAX+mAY*mAY+mAZ*mAZ);
		
		// ignore swings within 3 seconds of the last counted one
		if (System.currentTimeMillis() < (mTroughTime+3000))
			return;
		
		if (accelerometer > 30) {
			Log.e(TAG, "30---A---mAX="+mAX+", mAY="+mAY+",mAZ="+mAZ);
			mMoving = true;
			if (mTempAccelerometer < accelerometer) {
				mTempAccelerometer = accelerometer;
				Log.e(TAG, "accelerometer="+accelerometer);
				Log.e(TAG, "A---mAX="+mAX+", mAY="+mAY+",mAZ="+mAZ);
				mTempTime = System.currentTimeMillis();
			}
		}
		else {
			// A burst counts only if a quiet sample came before it, so a burst already under way
			// when sampling began is ignored.
			if (mMoving && (mMoveStartTime != 0)) {
				Log.e(TAG, "time="+(mTempTime-mMoveStartTime) + ", mTempAccelerometer="+mTempAccelerometer);
				// Speed is the rise time times the peak times 3.6, divided by 1000; for example, a
				// peak of 40 reached 500 ms after the quiet sample gives 500*40*3.6/1000 = 72.
				mTempSpeed = (int) ((mTempTime-mMoveStartTime) * mTempAccelerometer * 3.6 / 1000);
				// For the first swing the interval passed to CalcOtherArgs is 0, so it adds no
				// calories.
				if (mTroughTime == 0)
					mTroughTime = mTempTime;
				CalcOtherArgs(mTempTime-mTroughTime, mTempSpeed);
				// Pre-increment, so -1 becomes 0 on the first swing.
				tv_times_value.setText(String.valueOf(++mForehandNum));
				if(mForehandNum > 0) GolfUtils.total_golfs+=1;	
			    GolfUtils.last_golfs = mForehandNum;
				mTroughTime = mTempTime;
				mMoving = false;
			}
			mMoveStartTime = System.currentTimeMillis();
			mTempAccelerometer = 0;
			mTempTime = 0;
		}
	}

	private void CalcOtherArgs(long stepTime, int mTempSpeed) {
		double kCal=0;
		
		// KcalCalc's hourly figure is scaled by the interval in milliseconds; for example, speed
		// 40 gives 1635*0.28 = 457.8, and over 10000 ms that is 457.8*10000/3600000 ≈ 1.27 kcal.
		kCal = KcalCalc(mTempSpeed)/3600000f*stepTime;
		
		GolfUtils.total_calories+=kCal;
		
		mTotalKcal+=kCal;
		GolfUtils.last_calories = mTotalKcal;
		tv_calories_value.setText(Integer.toString((int) mTotalKcal));
		
		Log.e(TAG,"mTotalKcal="+mTotalKcal+", stepTime="+stepTime+", mTempSpeed="+mTempSpeed);
	}

	
	private float KcalCalc(float stepSpeed) {
		
		float coefficient;
		
		// Each band includes its upper bound, so 30 gets 0.18 and 50 gets 0.28; a speed of 0 or
		// below falls to the last branch and also gets 0.18.
		if((stepSpeed > 0) && (stepSpeed <= 30))
			coefficient = 0.18f;
		else if((stepSpeed > 30) && (stepSpeed <= 50))
			coefficient = 0.28f;
		else if((stepSpeed > 50) && (stepSpeed <= 90))
			coefficient = 0.38f;
		else if((stepSpeed > 90) && (stepSpeed <= 120))
			coefficient = 0.42f;
		else if(stepSpeed > 120)
			coefficient = 0.49f;
		else
			coefficient = 0.18f;
		
		Log.e(TAG,"coefficient="+coefficient);
		
		return 1635*coefficient;  
	}
	
	private String showTimeCount(long time) {
		
		String TimeCount = "00:00:00";
		
		// 360000 seconds is 100 hours, which would need three hour digits, so such values show as
		// zeros instead.
		if (time >= 360000) {
			return TimeCount;
		}
		else {
			long hourc,minuec,secc;
			
			// Each part is padded by prefixing "0" and keeping the last two characters; for
			// example, 3725 gives 1 h, (3725-3600)/60 = 2 min, 5 s, shown as "01:02:05".
			hourc = time / 3600;  
            String strHour = "0" + hourc;  
            strHour = strHour.substring(strHour.length() - 2,strHour.length());  
              
            minuec = (time - hourc * 3600) / 60;  
            String strMinue = "0" + minuec;  
            strMinue = strMinue.substring(strMinue.length() - 2,strMinue.length());  
              
            secc = (time - hourc * 3600 - minuec * 60) / 1;  
            String strSec = "0" + secc;  
            strSec = strSec.substring(strSec.length() - 2,strSec.length());  
              
            TimeCount = strHour + ":" + strMinue + ":" + strSec;
            
            return TimeCount;
		}
	}
	
	private class RunningDataGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left fling saves GolfUtils and opens the totals. A left-to-right fling
			// opens the pause screen while a session is active, or closes this screen once it is
			// stopped.
			if (e1.getX() > e2.getX()) { 
				DianDianSportsActivity.runningActivity=".golf.GolfTotalRunningData";
				GolfUtils.updateRunningData(getApplicationContext());
				Intent intent = new Intent(
						GolfRunningData.this, GolfTotalRunningData.class);
				startActivity(intent);
			} 
			else if (e2.getX() > e1.getX()) {
				
				if (getRunningFlag() != GolfRunningData.TIMER_STOP) {
					DianDianSportsActivity.runningActivity=".golf.GolfPauseRunning";
					Intent intent = new Intent(GolfRunningData.this,
							GolfPauseRunning.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
				} else{ 
					DianDianSportsActivity.runningActivity="";
					finish();
				}
			}
			return true;
		}
	}
	
	/**
	 * Writes one row for the finished session and sends the same figures as a message. It uses
	 * GolfUtils' last_* values, which the handler and SwingCount keep current.
	 */
	private static void saveDB(){
        ContentValues insertValues=new ContentValues();
    
        insertValues.put("sport_is_upload",0);
        insertValues.put("sport_type",4);
        insertValues.put("sport_device",1);
        insertValues.put("sport_start_time",sport_start_time);
        insertValues.put("sport_distance",0);
        insertValues.put("sport_time_len",GolfUtils.last_time);
        insertValues.put("sport_calories",GolfUtils.last_calories);
        insertValues.put("sport_speed",0);
        insertValues.put("sport_altitude",0);
        insertValues.put("sport_ball_times",GolfUtils.last_golfs);
        insertValues.put("sport_lat_lng","0,0");

        db.insert(insertValues);
        
		// Lists the row's values separated by "|" in the order they are put above, with calories
		// cut to a whole number and the position given as 0.
		String sport_info="0|4|1|"+sport_start_time+"|0|"+String.valueOf(GolfUtils.last_time)+"|"+String.valueOf((int)GolfUtils.last_calories)+"|0|0|"+String.valueOf(GolfUtils.last_golfs)+"|0|";
		GoogleApiWrapper.getInstance(null).sendMessage(sport_info);
	}
	/**
	 * Static so the static saveDB can use it; it is assigned in onCreate.
	 */
	private static DianDianSportsDB db;
}
