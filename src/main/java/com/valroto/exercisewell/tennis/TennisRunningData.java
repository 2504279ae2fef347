/*
 * Runs a tennis session on the watch. It counts swings from the linear acceleration sensor and
 * shows elapsed time, swing count and calories, then saves the session when stopped. A Timer fires
 * once a second and posts to a main-thread Handler, which updates the elapsed time only while the
 * static flag is RUNNING. Other screens change that flag through setRunningFlag, which shares the
 * static timer, vibrator, time and database fields with this instance. A new session starts only
 * when the screen is opened with FROM "BeforeRunningTips". With FROM "onFling" it just shows the
 * last stored values.
 */
package com.valroto.exercisewell.tennis;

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
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主要用于跑步数据的显示，滑动屏幕可跳入到暂停界面和历史记录界面，而不能停止整个过程
 * 
 * 
 */
public class TennisRunningData extends Activity implements SensorEventListener {
	private TextView tv_times_value;
	private TextView tv_time_value;
	private TextView tv_calories_value;

	/**
	 * STOP is also the flag's initial value, so getRunningFlag reports STOP before any session has
	 * started.
	 */
	public static final int TIMER_RUNNING = 1;
	public static final int TIMER_PAUSE = 2;
	public static final int TIMER_STOP = 3;
	private static final int UPDATE_STEP = 0;

	private GestureDetector mRunningDataGestureDetector;

	private SensorManager sensorManager;
	private TimerTask task;

	private static Vibrator vibrator;
	/**
	 * With a repeat index of -1, this plays once: wait 100 ms, then vibrate 500 ms.
	 */
	private static long pattern[] = { 100, 500 };

	private static DianDianSportsDB db;

	/**
	 * These are static so that the pause and continue screens can change the session through
	 * setRunningFlag. startTimeSeconds holds epoch milliseconds, while timeLen and
	 * pauseTimeSeconds hold seconds.
	 */
	private static Timer timer;
	private static int timeRunningFlag = TIMER_STOP;
	private static long timeLen = 0;
	private static long startTimeSeconds = 0;
	private static long pauseTimeSeconds = 0;
	private String TAG = "diandiantennis";

	private float mAX = 0;
	private float mAY = 0;
	private float mAZ = 0;

	/**
	 * The first completed swing raises this to 0. Only swings after it add to
	 * TennisUtils.total_tennis.
	 */
	private static int mForehandNum = -1;// 挥拍数
	private static double mTotalKcal = 0;

	/**
	 * Per-swing detection state: mMoveStartTime is the last sub-threshold reading, mTempTime is
	 * the peak's time, and mTroughTime is the previous swing's peak time.
	 */
	private long mTempTime = 0;
	private int mTempSpeed = 0;// km/h
	private long mTroughTime = 0;// 相邻动作开始的时间(action timestamp)
	private boolean mMoving = false;
	private long mMoveStartTime = 0;
	private float mTempAccelerometer = 0;// 收集加速度

	private static String sport_start_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_running_data);
		DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";
		// Kept statically because the static saveDB writes through it when another screen sets
		// STOP.
		db = DianDianSportsDB.getInstance(this);
		TennisUtils.readRunningData(getApplicationContext());
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mRunningDataGestureDetector = new GestureDetector(this,
				new RunningDataGestureListener());

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				tv_times_value = (TextView) stub
						.findViewById(R.id.tv_times_value);
				tv_time_value = (TextView) stub
						.findViewById(R.id.tv_time_value);
				tv_calories_value = (TextView) stub
						.findViewById(R.id.tv_calories_value);

				// In view-only mode the fields show TennisUtils' last session values, with
				// calories truncated to an int.
				if ("onFling".equalsIgnoreCase(getIntent().getStringExtra(
						"FROM"))) {
					tv_times_value.setText(Integer
							.toString(TennisUtils.last_tennis));
					tv_time_value.setText(showTimeCount(TennisUtils.last_time));
					tv_calories_value
							.setText(Integer
									.toString((int) TennisUtils.last_calories));
				}
			}
		});

		// Only the tips screen's intent starts a session. Any other entry leaves the sensor
		// unregistered and the timer untouched.
		if ("BeforeRunningTips".equalsIgnoreCase(getIntent().getStringExtra(
				"FROM"))) {
			sensorManager = (SensorManager) this
					.getSystemService(Context.SENSOR_SERVICE);
			// The linear acceleration sensor reports gravity-free acceleration in m/s².
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
			// Without the sensor, the screen closes before any counter is reset or timer started.
			if (sensor == null) {
				DianDianSportsActivity.runningActivity = "";
				Toast toast = Toast.makeText(this, "sensor not support",
						Toast.LENGTH_SHORT);
				toast.show();
				finish();
			} else {
				// total_times counts sessions started. The last_* values restart at zero for the
				// new session.
				TennisUtils.total_times++;
				TennisUtils.last_tennis = 0;
				TennisUtils.last_time = 0;
				TennisUtils.last_calories = 0;
				sensorManager.registerListener(this, sensorManager
						.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
				startRunning();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving this screen ends timekeeping and sensor input for the session. The vibrator is
		// always set by onCreate.
		if (task != null) {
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

	/*
	 * 通过标志位，定时器进行次数的统计
	 */
	public static void setRunningFlag(int runningFlag) {
		// Example: after 90 s running, PAUSE sets pauseTimeSeconds to 90. After resuming, RUNNING
		// resets the start time, so a tick 5 s later computes 90 + 5 = 95. The method needs
		// vibrator, timer and db already set by a session. Other values are stored without side
		// effects.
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

	private void startRunning() {
		// Resets all session state, because the static fields still hold the previous session's
		// values.
		timeRunningFlag = TIMER_RUNNING;
		startTimeSeconds = System.currentTimeMillis();
		pauseTimeSeconds = 0;
		mTotalKcal = 0;
		mForehandNum = -1;
		timeLen = 0;
		Date startDate = new Date(startTimeSeconds);
		SimpleDateFormat time_formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The local start time, as "yyyy-MM-dd HH:mm:ss", labels both the saved row and the sent
		// message.
		sport_start_time = time_formatter.format(startDate);
		// The TimerTask runs on the timer's thread, so it only posts a message. The view is
		// updated in the handler on the main thread.
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = UPDATE_STEP;
				handler.sendMessage(message);
			}
		};

		// A daemon timer; the first tick comes after 1 s, then one every 1 s.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
		vibrator.vibrate(pattern, -1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches go only to the detector and super is never called, so no view on this screen
		// receives touch events.
		return mRunningDataGestureDetector.onTouchEvent(ev);
	}

	/**
	 * 这个手势监听器的回调在主线程，所以，不能有阻塞或耗时操作
	 */
	private class RunningDataGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A leftward fling refreshes TennisUtils data and opens the totals screen. A rightward
			// fling opens the pause screen during a session, or closes this screen once it is
			// stopped.
			if (e1.getX() > e2.getX()) {
				DianDianSportsActivity.runningActivity = ".tennis.TennisTotalRunningData";

				TennisUtils.updateRunningData(getApplicationContext());
				Intent start = new Intent(TennisRunningData.this,
						TennisTotalRunningData.class);
				startActivity(start);
			} else if (e2.getX() > e1.getX()) {
				if (timeRunningFlag != TIMER_STOP) {
					DianDianSportsActivity.runningActivity = ".tennis.TennisPauseRunning";

					Intent start = new Intent(TennisRunningData.this,
							TennisPauseRunning.class);
					startActivity(start);
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
				} else {
					DianDianSportsActivity.runningActivity = "";

					finish();
				}
			}
			return true;
		}
	}

	/**
	 * The Handler binds to the thread that constructs the activity, the main thread, so
	 * handleMessage may touch tv_time_value.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_STEP:
				// Integer division drops partial seconds. For example, 2999 ms since the start
				// gives 2. Worked out only while running, so a pause banks the running time.
				if (timeRunningFlag == TIMER_RUNNING) {
					timeLen = pauseTimeSeconds
							+ (System.currentTimeMillis() - startTimeSeconds) / 1000;
					tv_time_value.setText(showTimeCount(timeLen));
					TennisUtils.last_time = timeLen;
				}
				break;
			default:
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
		int sensorType = event.sensor.getType();
		Log.e(TAG, "sensor type : " + sensorType);
		switch (sensorType) {
		case Sensor.TYPE_LINEAR_ACCELERATION:
			mAX = event.values[0];
			mAY = event.values[1];
			mAZ = event.values[2];
			Log.e(TAG, "mAX=" + mAX + ", mAY=" + mAY + ", mAZ=" + mAZ);
			// Readings still arrive while paused or stopped, but they are only counted while
			// running.
			if (timeRunningFlag == TIMER_RUNNING) {
				SwingCount(mAX, mAY, mAZ);
			}
		}
	}

	/**
	 * Below 30 m/s², each reading restarts mMoveStartTime. Above 30, the peak and its time are
	 * tracked. The first reading back at or below 30 completes the swing. Speed is (peak time −
	 * move start ms) × peak × 3.6 / 1000. Example: a peak of 40 reached 200 ms after the last low
	 * reading gives 200 × 40 × 3.6 / 1000 = 28.8, stored as 28.
	 */
	public void SwingCount(float mAX, float mAY, float mAZ) {
		float accelerometer = (float) Math.sqrt(mAX * mAX + mAY * mAY + mAZ
				* mAZ);// 计算合加速度

		// 1.当前行为时间比上个反手时间大于2000ms,才最终确认为一个新的挥拍事件
		long currTime = System.currentTimeMillis();
		// Example: if the last swing peaked at 10000 ms, every reading before 12000 ms is dropped,
		// including the low readings that would reset the move state.
		if (!(currTime >= (mTroughTime + 2000))) {
			return;
		}

		if (accelerometer > 30.0) {// 加速度大于30开始计数,检测最大值
			Log.e(TAG, "30---" + "A---" + "mAX=" + mAX + ", mAY=" + mAY
					+ ",mAZ=" + mAZ);
			mMoving = true;

			// 2.记录本次挥拍的加速度峰值
			if (mTempAccelerometer < accelerometer) {
				mTempAccelerometer = accelerometer;
				Log.e(TAG, "accelerometer=" + accelerometer);
				Log.e(TAG, "A---" + "mAX=" + mAX + ", mAY=" + mAY + "," + "mAZ="
						+ mAZ);

				mTempTime = System.currentTimeMillis();// 更新时间
			}

		} else {
			// mMoveStartTime is still 0 only if no low reading has occurred yet, so a motion
			// already above 30 at the first reading is not counted.
			if (mMoving && (mMoveStartTime != 0)) {// 加速度回落到30以下,挥拍结束
				// 3.当前行为时间结束
				Log.e(TAG,
						"time=" + (mTempTime - mMoveStartTime)
								+ ", mTempAccelerometer=" + mTempAccelerometer);
				mTempSpeed = (int) ((mTempTime - mMoveStartTime)
						* mTempAccelerometer * 3.6 / 1000);// time单位为ms

				// 计算其他参数
				if (mTroughTime == 0) {// 第一次挥拍
					mTroughTime = mTempTime;// 跨越行为波峰的起始时间
				}
				// stepTime is the gap between this peak and the previous swing's peak.
				CalcOtherArgs(mTempTime - mTroughTime, mTempSpeed);

				tv_times_value.setText(String.valueOf(++mForehandNum));
				if (mForehandNum > 0) {
					TennisUtils.total_tennis++;
				}
				TennisUtils.last_tennis = mForehandNum;
				mTroughTime = mTempTime;

				// 4.复位
				mMoving = false;
			}

			// 行为始于低于30,且发生了移动
			mMoveStartTime = System.currentTimeMillis();// 该行为波峰的起始时间，保持不变，直到下个新的波峰
			mTempAccelerometer = 0;// 该行为的峰值，清空，给下个动作使用
			mTempTime = 0;// 更新时间清空，重新计算
		}
	}

	private void CalcOtherArgs(long stepTime, int mTempSpeed) {
		// KcalCalc gives kcal per hour, which is scaled by stepTime in ms. Example: speed 28 gives
		// 294.3 kcal/h, and a stepTime of 3000 ms adds 294.3 × 3000 / 3600000 ≈ 0.245 kcal.
		double kCal = KcalCalc(mTempSpeed) / 3600000.0f * stepTime;

		TennisUtils.total_calories += kCal;
		mTotalKcal += kCal;

		TennisUtils.last_calories = mTotalKcal;
		// The display truncates, so it shows 0 until a whole kilocalorie has built up.
		tv_calories_value.setText(Integer.toString((int) mTotalKcal));
		Log.e(TAG, "mTotalKcal=" + mTotalKcal + ", stepTime=" + stepTime
				+ ", mTempSpeed=" + mTempSpeed);
	}

	/**
	 * Speeds at or below 0 fall into the last branch and get 0.18. The top band, above 120, gives
	 * 1635 × 0.49 = 801.15.
	 */
	private float KcalCalc(float stepSpeed) {
		float coefficient;// 按速度区间取的系数
		if ((stepSpeed > 0) && (stepSpeed <= 30)) {
			coefficient = 0.18f;
		} else if ((stepSpeed > 30) && (stepSpeed <= 50)) {
			coefficient = 0.28f;
		} else if ((stepSpeed > 50) && (stepSpeed <= 90)) {
			coefficient = 0.38f;
		} else if ((stepSpeed > 90) && (stepSpeed <= 120)) {
			coefficient = 0.42f;
		} else if (stepSpeed > 120) {
			coefficient = 0.49f;
		} else {
			coefficient = 0.18f;
		}
		Log.e(TAG, "coefficient=" + coefficient);
		return 1635.0f * coefficient;
	}

	private String showTimeCount(long time) {
		// Formats seconds as HH:MM:SS, with each part padded by a leading 0 and cut to its last
		// two characters. Example: 3725 gives 01:02:05. Values of 100 hours or more show 00:00:00.
		if (time >= 360000) {
			return "00:00:00";
		}
		String timeCount = "";
		long hourc = time / 3600 / 1;
		String hour = "0" + hourc;
		hour = hour.substring(hour.length() - 2, hour.length());

		long minuec = (time - hourc * 3600 * 1) / 60 / 1;
		String minue = "0" + minuec;
		minue = minue.substring(minue.length() - 2, minue.length());

		long secc = (time - hourc * 3600 * 1 - minuec * 60 * 1) / 1;
		String sec = "0" + secc;
		sec = sec.substring(sec.length() - 2, sec.length());
		timeCount = hour + ":" + minue + ":" + sec;
		return timeCount;
	}

	/**
	 * Uses TennisUtils' last_* values rather than this class's counters. Distance, speed and
	 * altitude are saved as 0.
	 */
	private static void saveDB() {
		ContentValues values = new ContentValues();
		values.put("sport_is_upload", 0);
		values.put("sport_type", 7);
		values.put("sport_device", 1);
		values.put("sport_start_time", sport_start_time);
		values.put("sport_distance", 0);
		values.put("sport_time_len", TennisUtils.last_time);
		values.put("sport_calories", TennisUtils.last_calories);
		values.put("sport_speed", 0);
		values.put("sport_altitude", 0);
		values.put("sport_ball_times", TennisUtils.last_tennis);
		values.put("sport_lat_lng", "0,0");
		db.insert(values);

		// Sends the same values joined by '|', with calories truncated to an int and a trailing 0
		// field.
		String message = "0|7|1|" + sport_start_time + "|"
				+ 0 + "|" + String.valueOf(TennisUtils.last_time) + "|"
				+ String.valueOf((int) TennisUtils.last_calories) + "|" + 0
				+ "|" + 0 + "|" + String.valueOf(TennisUtils.last_tennis)
				+ "|0|";
		GoogleApiWrapper.getInstance(null).sendMessage(message);
	}
}
