/*
 * Runs a sleep-tracking screen. A start/stop button opens a session that listens to the
 * accelerometer, schedules a SleepTimerTask every 50 ms, starts SleepService and watches screen
 * on/off broadcasts; stopping it scores the night and saves it. detectStep turns acceleration
 * samples into a motion band plus step and rest counts. onTick reads that band into a scrolling
 * motion graph, refreshes the elapsed time, and at each 300th and 3600th second writes or uploads
 * an interim record. calcQuality scores a session from its length, its counted seconds and its
 * rests, and stopSleep and resetState clear the shared counters so the next session starts from
 * zero.
 */
package com.valroto.exercisewell.newversion.act;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.AbstractBaseActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.SleepService;
import com.valroto.exercisewell.newversion.SleepTimeFormatter;
import com.valroto.exercisewell.newversion.view.StopWatchView;
import com.valroto.exercisewell.util.DurationFormatter;
import db.RecordStore;
import model.HeartRateRecord;
import model.RecordEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SleepMainActivity extends AbstractBaseActivity implements
		View.OnClickListener {

	/**
	 * Lowered by one each onTick and put back to 0 on reaching -20, so the graph offset cycles
	 * through 0 to -19.
	 */
	private int scrollOffset = 0;
	/**
	 * Lives as long as the activity: each session schedules a new task on it, and resetState
	 * cancels it and sets it to null.
	 */
	private Timer sampleTimer;

	/**
	 * Thirty clock labels, rebuilt on every onTick one second apart, starting at elapsedMillis.
	 */
	String[] timeLabels;
	/**
	 * Graph bar heights, one Integer added per onTick and capped at 120 entries, dropping the
	 * oldest first.
	 */
	ArrayList motionHistory;

	public SleepMainActivity() {
		sampleTimer = new Timer();
		uiHandler = new SleepSaveResultHandler(this);
		timeLabels = new String[30];
		motionHistory = new ArrayList();
	}

	/**
	 * Lets resetState stop SleepService only when this screen started it.
	 */
	private boolean serviceStarted = false;

	/**
	 * Latest band from detectStep (1 to 3, 0 for none); onTick turns it into a bar and sets it
	 * back to 0, so each tick shows at most one reading.
	 */
	private int motionLevel = 0;
	public final SensorEventListener sensorListener = new AccelerometerListener(
			this);

	private final int menuButtonId = 100;

	private SensorManager sensorManager;
	float lastAccelX = 0f;
	float lastAccelY = 0f;
	float lastAccelZ = 0f;

	/**
	 * Reference time for rest detection: set on the first movement and again whenever a rest is
	 * counted, but not on each step.
	 */
	private long lastStepMillis;
	/**
	 * Time of the last sample that fell in a band; detectStep ignores samples less than 200 ms
	 * after it.
	 */
	private long lastSampleMillis = 0;
	private int stepCount = 0;
	private int restCount;
	String startTimeText;
	private String endTimeText;
	long startMillis;
	private long endMillis;
	/**
	 * Counted time is kept in segments: segmentStartMillis opens one, and stopSleep adds its whole
	 * seconds to totalSeconds.
	 */
	long segmentStartMillis;
	long segmentEndMillis;
	long totalSeconds;

	/**
	 * running lasts from startSleep to stopSleep and blocks history, back and close; recording
	 * marks an open segment that onTick adds to totalSeconds for interim records.
	 */
	boolean running;
	boolean recording;
	boolean paused;

	private TextView toggleButton;
	private String[] stageLabels;
	private TextView stageText;

	/**
	 * Today as yyyyMMdd, compared with the stored entry to decide whether the stage label
	 * advances.
	 */
	private String dateKey;
	private String sessionKey;

	private TimerTask sampleTask;

	HeartRateRecord currentRecord;
	RecordStore recordStore;
	Context context;

	private final int backButtonId = 101;
	private final int closeButtonId = 103;
	private final int listButtonId = 102;
	private ImageButton rightButton;
	SportsApp sportsApp;
	private StopWatchView stopWatch;
	TextView elapsedText;
	/**
	 * Grows by sampleInterval on each onTick and is the base of the scrolling clock labels.
	 */
	long elapsedMillis = 0l;

	int sampleInterval = 50;

	Dialog loadingDialog = null;
	Handler uiHandler;
	Handler timerHandler;
	private TextView dialogText;

	private void showDialog(final String msg) {
		if (loadingDialog == null) {

			// Built only on the first call, with content 80% of the screen width; later calls
			// reuse it and only change the text.
			loadingDialog = new Dialog(context,
					R.style.CustomProgressDialogTheme);
			View view = this.getLayoutInflater().inflate(
					R.layout.sleep_loading_dialog_layout, null);

			dialogText = (TextView) view.findViewById(R.id.tips);
			dialogText.setText(msg);
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));

			loadingDialog.setContentView(view);

		}
		if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {

			if (dialogText != null) {
				dialogText.setText(msg);
			}
		}

		loadingDialog.show();
		Log.i(TAG, "isFirstshow----");

	}

	/**
	 * A new task is made each start because a cancelled TimerTask cannot be scheduled again; it
	 * runs at once and then every 50 ms, the same step as sampleInterval.
	 */
	private void startSampling() {
		sampleTask = new SleepTimerTask(this);
		sampleTimer.schedule(sampleTask, 0L, 50L);
	}

	private void startSleep() {
		running = true;
		toggleButton.setText(getResources().getString(R.string.stop_watch));
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		// onTick and calcQuality both measure from startMillis.
		startMillis = System.currentTimeMillis();
		Date date = new Date(startMillis);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		startTimeText = formatter.format(date);

		// The user id's digits followed by startMillis, e.g. user 42 starting at 1000 gives
		// "421000".
		sessionKey = new StringBuilder().append(sportsApp.getSportUser().getUserId())
				.append(startMillis).toString();
		recording = true;
		// Sessions start paused; while paused stays set, onTick writes no interim records and
		// stopSleep saves nothing and only shows a prompt.
		paused = true;
		segmentStartMillis = System.currentTimeMillis();
		// Paired with the unregisterReceiver in stopSleep, which onClick only calls while running,
		// so the receiver is registered whenever it is removed.
		registerScreenReceiver();
		if (sportsApp != null && sportsApp.getSessionId() != null
				&& sportsApp.isOpenNetwork()) {
			syncStatus();
		}

		new SleepUploadTask(this).execute();
	}

	private void stopSleep() {
		running = false;
		toggleButton.setText(getResources().getString(R.string.start_watch));
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// Must be set before calcQuality, which divides by endMillis minus startMillis.
		endMillis = System.currentTimeMillis();
		Date date = new Date(endMillis);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		endTimeText = formatter.format(date);

		unregisterReceiver(screenReceiver);
		recording = false;
		segmentEndMillis = System.currentTimeMillis();
		// Closes the open segment; e.g. a segment from 1000 ms to 91500 ms adds 90 seconds.
		totalSeconds += (segmentEndMillis - segmentStartMillis) / 1000L;
		if (sampleTimer != null && sampleTask != null) {
			sampleTask.cancel();
		}
		// Ticks the task already posted would score a night that is over, so they go too.
		timerHandler.removeMessages(200);
		// Only the last branch builds a record; a short or paused session stores nothing.
		if (((endMillis - startMillis) / 1000L < 600L)) {// 低于10分钟
			Toast.makeText(context,
					getResources().getString(R.string.sleep_less_than10min), Toast.LENGTH_SHORT)
					.show();
		} else if (paused) {
			Toast.makeText(context,
					getResources().getString(R.string.sleep_prompt_operate), Toast.LENGTH_SHORT)
					.show();
		} else {
			currentRecord = new HeartRateRecord();
			currentRecord.setUserId(String.valueOf(sportsApp.getSportUser().getUserId()));
			currentRecord.setSessionKey(sessionKey);
			currentRecord.setStartTime(startTimeText);
			currentRecord.setEndTime(endTimeText);

			currentRecord.setQuality(calcQuality(totalSeconds));
			currentRecord.setTotalSeconds(String.valueOf(totalSeconds));
			currentRecord.setRestCount(String.valueOf(restCount));
			// Stores the record locally with the true flag, then saveRecord shows a dialog and
			// hands the same record to a background thread.
			recordStore.putRecord(true, currentRecord);
			saveRecord(currentRecord);

		}
		// Cleared whichever branch ran, so a short or paused session leaves nothing for the next
		// start.
		restCount = 0;
		stepCount = 0;
		totalSeconds = 0l;
		sessionKey = "";
		startTimeText = "";
		endTimeText = "";
		paused = false;
		startMillis = 0l;
		endMillis = 0l;
		segmentEndMillis = 0l;
		segmentStartMillis = 0l;
		totalSeconds = 0l;
		motionHistory.clear();
		elapsedMillis = 0l;
		scrollOffset = 0;
		serviceStarted = false;
		stopService(new Intent(this, SleepService.class));

	}

	private void registerScreenReceiver() {
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("android.intent.action.SCREEN_OFF");
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(screenReceiver, screenFilter);
	}

	BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	private void syncStatus() {
		new SleepDataFetchTask(this).execute();
	}

	/**
	 * Moves a per-user stage index forward once per new day. A missing entry starts at 0, an entry
	 * from another day moves to index + 1, going from 31 back to 0, and an entry from today shows
	 * its label unchanged. For example, a stored index 5 from an earlier day is saved and shown as
	 * 6.
	 */
	private void updateStage() {

		RecordEntry entry = recordStore.loadEntry();
		try {
			if (entry == null) {
				ContentValues values = new ContentValues();
				values.put("uid", sportsApp.getSportUser().getUserId());
				values.put("times", dateKey);
				values.put("indexs", 0);
				recordStore.putEntry(values, sportsApp.getSportUser().getUserId());
				stageText.setText(stageLabels[0]);
			} else {
				if (!dateKey.equals(entry.getTimes())) {
					if (entry.getIndex() == 31) {
						ContentValues values = new ContentValues();
						values.put("uid", sportsApp.getSportUser().getUserId());
						values.put("times", dateKey);
						values.put("indexs", 0);
						recordStore.putEntry(values, sportsApp.getSportUser().getUserId());
						stageText.setText(stageLabels[0]);
					} else {
						ContentValues values = new ContentValues();
						values.put("uid", sportsApp.getSportUser().getUserId());
						values.put("times", dateKey);
						values.put("indexs", entry.getIndex() + 1);
						recordStore.putEntry(values, sportsApp.getSportUser().getUserId());
						stageText.setText(stageLabels[entry.getIndex() + 1]);
					}
				} else {
					stageText.setText(stageLabels[entry.getIndex()]);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Scores the session as the share of its length not taken by counted seconds and rest
	 * penalties. A one-hour session (3600 s) with 600 counted seconds and 3 rests gives (3600 -
	 * 600 - 120 * 1) / 3600 = 0.8. An eight-hour session (28800 s) with 1200 seconds and 5 rests
	 * gives (28800 - 1200 - 240 * 5) / 28800 ≈ 0.917. endMillis must be set first.
	 */
	private String calcQuality(long sleepTotalSeconds) {
		double sleepTime = (this.endMillis - this.startMillis) / 1000L;
		double quality;
		if (sleepTime <= 7200.0D) {
			if (restCount >= 2)
				quality = (sleepTime - sleepTotalSeconds - 120 * (restCount - 2))
						/ sleepTime;
			else {
				quality = (sleepTime - sleepTotalSeconds)
						/ sleepTime;
			}

		} else {
			// On sessions over two hours, fewer than 600 counted seconds count as 600; e.g. 300
			// seconds is scored as 600.
			if (sleepTotalSeconds < 600L)
				sleepTotalSeconds = 600L;
			quality = (sleepTime - sleepTotalSeconds - 240 * restCount)
					/ sleepTime;

		}
		// A negative score becomes "0.1" and anything above 0.93 is capped at 0.93.
		if (quality < 0.0D) {
			DurationFormatter.format(0.1D);
			return "0.1";
		} else {

			if (quality > 0.93D)
				quality = 0.93D;
			return DurationFormatter.format(quality);
		}

	}

	final void onTick() {
		// Whole seconds since startMillis; the two blocks below run when this is a multiple of 300
		// or 3600 and the session is not paused.
		int tick = (int) ((System.currentTimeMillis() - startMillis) / 1000L);
		if (tick % 300 == 0 && !paused) {
			endMillis = System.currentTimeMillis();
			Date date = new Date(endMillis);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			endTimeText = formatter.format(date);
			long sleepTime = 0l;
			// Includes the still-open segment, so the interim score counts time stopSleep has not
			// yet closed.
			if (recording) {
				sleepTime = totalSeconds
						+ (System.currentTimeMillis() - segmentStartMillis)
						/ 1000l;// 总的时间
			} else {
				sleepTime = totalSeconds;
			}
			currentRecord = new HeartRateRecord();
			currentRecord.setUserId(String.valueOf(sportsApp.getSportUser().getUserId()));
			currentRecord.setSessionKey(sessionKey);
			currentRecord.setStartTime(startTimeText);
			currentRecord.setEndTime(endTimeText);
			currentRecord.setQuality(calcQuality(sleepTime));
			// Stored with the false flag, unlike the final record in stopSleep.
			recordStore.putRecord(false, currentRecord);

		}
		// Every multiple of 3600 is also one of 300, so at such a second the block above has
		// already stored a record; this one also fills total seconds and rest count and, with
		// network on, starts the upload and sync tasks.
		if (tick % 3600 == 0 && !paused) {

			endMillis = System.currentTimeMillis();
			Date date = new Date(endMillis);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			endTimeText = formatter.format(date);
			long sleepTime = 0l;
			if (recording) {
				sleepTime = totalSeconds
						+ (System.currentTimeMillis() - segmentStartMillis)
						/ 1000l;// 总的时间
			} else {
				sleepTime = totalSeconds;
			}
			currentRecord = new HeartRateRecord();
			currentRecord.setUserId(String.valueOf(sportsApp.getSportUser().getUserId()));
			currentRecord.setSessionKey(sessionKey);
			currentRecord.setStartTime(startTimeText);
			currentRecord.setEndTime(endTimeText);

			currentRecord.setQuality(calcQuality(sleepTime));
			currentRecord.setTotalSeconds(String.valueOf(sleepTime));
			currentRecord.setRestCount(String.valueOf(restCount));
			if (sportsApp.isOpenNetwork()) {
				new SleepEffectUploadTask(this).execute();
				new SleepSyncTask(this).execute();
			}

		}
		// update timer

		elapsedMillis += sampleInterval;
		if (running)
			elapsedText.setText(SleepTimeFormatter
					.formatDuration(System.currentTimeMillis() - startMillis));

		scrollOffset--;

		if (scrollOffset <= -20)
			scrollOffset = 0;

		// E.g. with elapsedMillis 5000, label 0 shows 5000 ms and label 29 shows 34000 ms.
		for (int index = 0; index < timeLabels.length; index++)
			timeLabels[index] = SleepTimeFormatter.formatClock(elapsedMillis
					+ (long) index * 1000L);

		// Removing before adding keeps the list at no more than 120 entries.
		if (motionHistory.size() >= 120) {
			motionHistory.remove(0);
		}

		// Higher bands draw lower bars: band 1 gives 55, band 3 gives 35, and no movement gives 0.
		if (motionLevel == 1) {
			motionHistory.add(55);
		} else if (motionLevel == 2) {
			motionHistory.add(45);
		} else if (motionLevel == 3) {
			motionHistory.add(35);
		} else if (motionLevel == 4) {
			motionHistory.add(25);
		} else if (motionLevel == 5) {
			motionHistory.add(15);
		} else {
			motionHistory.add(0);
		}
		motionLevel = 0;
		stopWatch.update(timeLabels, scrollOffset, motionHistory);

	}

	@Override
	public void onReadIntent(Intent intent) {
		titleText = getResources().getString(R.string.sleep_tool);
	}

	/**
	 * Handles start/stop, history and the title-bar back and close buttons; the menu button and
	 * right layout go to SleepMenuClickListener instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggle_stop_watch:
			if (running) {
				stopSleep();
			} else {
				// Starting needs a logged-in user with a non-zero id, because startSleep builds
				// the session key from that id.
				if (sportsApp.LoginOption
						&& sportsApp.getSportUser() != null && sportsApp.getSportUser().getUserId() != 0) {// 如果登录
					startSampling();

					startSleep();
					startService(new Intent(SleepMainActivity.this,
							SleepService.class));
					serviceStarted = true;
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.sleep_login), Toast.LENGTH_SHORT)
							.show();
				}

			}

			break;

		case R.id.show_history_scord:
			if (running) {
				Toast.makeText(
						context,
						getResources().getString(R.string.sleep_prompt_runing),
						Toast.LENGTH_SHORT).show();
			} else {
				// With network on, a loading dialog shows while SleepHistoryLoadTask runs;
				// otherwise SleepHistoryActivity opens at once.
				if (sportsApp.isOpenNetwork()) {
					showDialog(getResources().getString(R.string.loading));
					new SleepHistoryLoadTask(this).execute();
				} else {
					startActivity(new Intent(context,
							SleepHistoryActivity.class));
				}
			}
			break;
		// These cases match the ids given to backButton and closeButton in initViews.
		case closeButtonId:
		case backButtonId:
			if (running) {
				Toast.makeText(
						context,
						getResources().getString(R.string.sleep_prompt_runing),
						Toast.LENGTH_SHORT).show();

			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void initViews() {
		setContentLayout(R.layout.sport_watch);
		// sportsApp and context come first, because updateStage, the toasts and the dialog use
		// them.
		sportsApp = (SportsApp) getApplication();
		context = this;

		toggleButton = ((TextView) findViewById(R.id.toggle_stop_watch));
		stageText = ((TextView) findViewById(R.id.sleep_stage));

		toggleButton.setOnClickListener(this);
		findViewById(R.id.show_history_scord).setOnClickListener(this);
		recordStore = RecordStore.getInstance(getApplicationContext());
		rightButton = new ImageButton(this);
		rightButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu));
		rightButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rightButton.setId(menuButtonId);
		rightButton.setOnClickListener(new SleepMenuClickListener(this));
		showRightBtn(rightButton);
		rightLayout.setPadding(0, 0, SportsApp.dip2px(17), 0);
		rightLayout.setId(listButtonId);
		rightLayout.setOnClickListener(new SleepMenuClickListener(this));
		stageLabels = getResources().getStringArray(R.array.sleep_stages);
		// Computed once per screen creation, so a session crossing midnight keeps the day the
		// screen opened on.
		dateKey = new SimpleDateFormat("yyyyMMdd").format(new Date());

		// With no user there is no stored entry to read, so the first stage label is shown.
		if (sportsApp != null && sportsApp.getSportUser() != null) {
			updateStage();
		} else {
			stageText.setText(stageLabels[0]);
		}
		backButton.setId(backButtonId);
		backButton.setOnClickListener(this);
		closeButton.setId(closeButtonId);
		closeButton.setOnClickListener(this);
		timerHandler = new SleepMainHandler(this);
		stopWatch = (StopWatchView) findViewById(R.id.stop_watch);
		elapsedText = (TextView) findViewById(R.id.sleep_stage_time);
	}

	private void saveRecord(HeartRateRecord record) {
		showDialog(getResources().getString(R.string.sleep_savedata));
		SleepRecordSaveThread saveThread = new SleepRecordSaveThread(this,
				record);
		saveThread.start();
	}

	/**
	 * startSleep registers its listener with this manager.
	 */
	@Override
	public void initSensors() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	/**
	 * Puts the magnitude of the acceleration vector into a band: above 8.8 up to 9.4 is band 1,
	 * 8.5 to 8.8 is band 2, and below 8.5 is band 3. Anything above 9.4 (a still device reads
	 * about 9.8 from gravity) counts as no movement. For example (0, 0, 9.0) gives 9.0, band 1.
	 */
	public void detectStep(float lastAccelX, float lastAccelY, float lastAccelZ) {

		float accelChangesqrt = (float) Math.sqrt((lastAccelX * lastAccelX)
				+ (lastAccelY * lastAccelY) + (lastAccelZ * lastAccelZ));
		// Only samples at least 200 ms after the last banded one are looked at, and only banded
		// samples reset this clock.
		if (System.currentTimeMillis() >= lastSampleMillis + 200L) {

			if (accelChangesqrt <= 9.4 && accelChangesqrt > 8.8) {
				motionLevel = 1;
				lastSampleMillis = System.currentTimeMillis();
				if (stepCount == 0) {
					lastStepMillis = System.currentTimeMillis();
					stepCount++;
				} else {
					// Movement more than 120 seconds after the reference counts as a rest and
					// moves the reference; e.g. movements at 0 s, 60 s and 200 s give two steps
					// and one rest.
					if (((System.currentTimeMillis() - lastStepMillis) / 1000L) > 120L) {
						restCount++;
						lastStepMillis = System.currentTimeMillis();
					} else {
						stepCount++;
					}
				}

			}
			if (accelChangesqrt <= 8.8 && accelChangesqrt >= 8.5) {
				motionLevel = 2;
				lastSampleMillis = System.currentTimeMillis();
				if (stepCount == 0) {
					lastStepMillis = System.currentTimeMillis();
					stepCount++;
				} else {
					if (((System.currentTimeMillis() - lastStepMillis) / 1000L) > 120L) {
						restCount++;
						lastStepMillis = System.currentTimeMillis();
					} else {
						stepCount++;
					}
				}
			}
			if (accelChangesqrt < 8.5) {
				motionLevel = 3;
				lastSampleMillis = System.currentTimeMillis();
				if (stepCount == 0) {
					lastStepMillis = System.currentTimeMillis();
					stepCount++;
				} else {
					if (((System.currentTimeMillis() - lastStepMillis) / 1000L) > 120L) {
						restCount++;
						lastStepMillis = System.currentTimeMillis();
					} else {
						stepCount++;
					}

				}
			}

		}
	}

	@Override
	public void onRelease() {

	}

	/**
	 * Drops every session field and the timer; SleepService is stopped only if this screen started
	 * it.
	 */
	@Override
	public void resetState() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		restCount = 0;
		stepCount = 0;
		totalSeconds = 0l;
		sessionKey = "";
		startTimeText = "";
		endTimeText = "";
		paused = false;
		currentRecord = null;
		startMillis = 0l;
		endMillis = 0l;
		segmentEndMillis = 0l;
		segmentStartMillis = 0l;
		lastSampleMillis = 0l;
		// Called from onDestroy: cancelling the Timer ends its thread and drops its task, and the
		// ticks it already posted go too.
		if (sampleTimer != null) {
			sampleTimer.cancel();
			sampleTimer = null;
		}
		timerHandler.removeMessages(200);
		if (sampleTask != null)
			sampleTask = null;
		stageLabels = null;
		motionHistory.clear();
		elapsedMillis = 0l;
		scrollOffset = 0;
		if (serviceStarted) {
			stopService(new Intent(this, SleepService.class));
		}

	}

	/**
	 * Back is always consumed: while a session runs it shows a prompt, and otherwise it finishes
	 * the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (running) {
				Toast.makeText(
						context,
						getResources().getString(R.string.sleep_prompt_runing),
						Toast.LENGTH_SHORT).show();

			} else {
				finish();
			}
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

}
