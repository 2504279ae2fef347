/*
 * Runs the camera heart-rate test screen. onCreate binds views, sets the back, toggle and result
 * listeners and builds a wake lock; onResume acquires it and opens the camera, and onPause
 * releases both. Much of the state is static or package-visible so the helper listeners, handlers
 * and timer tasks can read and write it. TestToggleListener starts a test, HeartRateHandler
 * collects rates and ends it, and WaveHandler drives updateWaveform to scroll the chart. Network
 * work goes to an AsyncTask or a new Thread.
 */
package com.example.xinlv;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import chartdata.PointSeries;
import chartdata.SeriesDataset;
import chartrender.LineRenderer;
import chartrender.VerticalChartOptions;
import chartstyle.PointShape;

import com.norriro.agent.sdk.android.YDAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import model.HeartRateRecord;
import storage.HeartRateDb;

import org.achartengine.GraphicalView;

public class XinlvActivity extends Activity {

	static final int[] beatIntervals = new int[4];
	static double gainFactor = 1.0;
	static int meanRed;
	private static int pulseIndex;
	static Parameters cameraParams;
	static AnimationDrawable heartAnim;
	static TextView tvStatus1;
	static TextView tvStatus2;
	static TextView tvStatus3;
	static final AtomicBoolean running = new AtomicBoolean(false);
	static TextView tvHeartRate = null;
	static final int[] rgbMeans = new int[3];
	static double averageValue = 0.0;
	static PreviewCallback previewCallback = new PreviewFrameCallback();
	static int beatCount = 0;
	private static SurfaceHolder.Callback surfaceCallback = new SurfaceHolderCallback();
	private ListHost listHost;

	// Picks the smallest supported preview size that fits within width x height.
	static Size findBestPreviewSize(int width, int height, Parameters parameters) {

		// Stays null, and null is returned, when no supported size fits.
		Size bestSize = null;

		List<Size> rawSizes = parameters.getSupportedPreviewSizes();
		for (Size s : rawSizes) {
			// Both sides must fit. Ties keep the earlier size because the test is strict: within
			// 640x480, 320x240 (76800) loses to 176x144 (25344).
			if ((s.width <= width) && (s.height <= height)) {
				if ((bestSize == null)
						|| (((s.width * s.height) < (bestSize.width * bestSize.height)))) {
					bestSize = s;
				}
			}
		}
		return bestSize;
	}

	private static SurfaceView previewSurface = null;
	static SurfaceHolder surfaceHolder = null;
	static Camera camera = null;
	/**
	 * One Timer per activity instance; after onDestroy cancels it, it can no longer schedule
	 * tasks.
	 */
	Timer countdownTimer = new Timer();
	/**
	 * Stays true until HeartRateHandler takes the 20th sample.
	 */
	boolean collecting = true;
	boolean canExit = true;
	static int frameCounter = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private static TextView tvMaxRate = null;
	private static TextView tvMinRate = null;
	private static TextView tvHint;
	private static WakeLock wakeLock = null;

	ImageView ivHeartAnim;

	LinearLayout statusLayout;
	TextView tvCountdown;
	private ImageView ivLogo;
	Context appContext;
	GraphicalView chartView;
	private ImageView btnBack;
	private ImageView btnResult;
	static ChartColor lineColor = ChartColor.GREEN;

	PointSeries series;
	SeriesDataset dataset;
	VerticalChartOptions chartRenderer;
	ImageView btnToggle;
	String chartName = "pulse";

	/**
	 * Returns options with a single red line renderer of width 1, matching the single series in
	 * dataset.
	 */
	protected VerticalChartOptions buildRenderer(int color, PointShape style,
			boolean fill) {
		VerticalChartOptions options = new VerticalChartOptions();

		LineRenderer line = new LineRenderer();
		line.setColor(Color.RED);

		line.setLineWidth(1.0f);
		options.addSeriesRenderer(line);
		return options;
	}

	/**
	 * Count of points copied on the last update, -1 before any update.
	 */
	private int pointCount = -1;
	int[] xValues = new int[300];
	int[] yValues = new int[300];

	/**
	 * Slots 0 to 19 are one pulse shape, replayed one sample per update. Slot 20 is not part of
	 * the shape; updateWaveform uses it as a counter.
	 */
	int[] waveValues = new int[] { 9, 10, 11, 12, 13, 14, 13, 12, 11, 10, 9,
			8, 7, 6, 7, 8, 9, 10, 11, 10, 10 };
	double currentValue;
	Handler drawHandler;
	TimerTask refreshTask;

	/**
	 * Runs about every 20 ms through WaveHandler. A gainFactor other than 1.0 is reset to 1.0
	 * here. If meanRed is at least 150, the pulse replay restarts. Otherwise the display
	 * resets to "00" whenever the counter in slot 20 is above 1.
	 */
	final void updateWaveform() {

		if (gainFactor != 1.0f) {
			gainFactor = 1.0f;

			if (meanRed >= PreviewFrameCallback.FINGER_RED) {
				ivHeartAnim.setVisibility(View.VISIBLE);
				heartAnim.start();

				waveValues[20] = 10;
				pulseIndex = 0;
			} else {
				if (waveValues[20] > 1) {
					tvHeartRate.setText("00");
					heartAnim.stop();
					ivHeartAnim.setVisibility(View.INVISIBLE);

					waveValues[20] = 0;
				}
				waveValues[20]++;
				return;
			}
		} else {
			// Baseline 10 when no replay is running; the replay step below overrides it.
			currentValue = 10;
		}

		// After a restart, 20 calls play the shape, about 400 ms at one call per 20 ms, and then
		// the baseline holds.
		if (pulseIndex < 20) {
			currentValue = waveValues[pulseIndex];
			pulseIndex++;
		}

		dataset.removeSeries(series);
		int value = 0;
		// The newest point sits at index 0, so copying the first 300 keeps the newest. Once the
		// series holds 301 points, count is capped at 300 and every kept x drops by 1. The new
		// point goes in at x 300 and the old x 0 falls off, so the window stays at 0 to 300.
		int count = series.getItemCount();
		if (count > 300) {
			count = 300;
			value = 1;
		}
		this.pointCount = count;

		for (int k = 0; k < count; k++) {
			this.xValues[k] = ((int) series.getX(k) - value);
			this.yValues[k] = ((int) series.getY(k));
		}
		series.clear();
		dataset.addSeries(series);
		// Added before the copies, so it lands at index 0.
		series.add(this.pointCount, currentValue);
		for (int k = 0; k < count; k++) {
			series.add(this.xValues[k], this.yValues[k]);
		}

		chartView.invalidate();
	}

	private List cachedList;
	HeartRateDb dbHelper;
	List<Integer> rateList;
	Timer tickTimer;
	TimerTask tickTask;
	Handler tickHandler;
	SportsApp app;
	private ActionBar actionBar = null;
	int finalRate;
	String recordId;
	long startMillis;
	long endMillis;
	String startTimeText;
	String endTimeText;

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinlv_activity);
		initViews();
		bindClickListeners();

		// FULL_WAKE_LOCK keeps the screen bright while held; onResume acquires it and onPause
		// releases it, both after this runs.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

	}

	private void bindClickListeners() {
		btnBack.setOnClickListener(new BackClickListener(this));
		btnToggle.setOnClickListener(new TestToggleListener(this));

		btnResult.setOnClickListener(new ResultClickListener(this));

	}

	private void initViews() {
		dbHelper = HeartRateDb.getInstance(this);
		listHost = new ListHost(this);
		cachedList = new ArrayList();
		rateList = new ArrayList<Integer>();
		this.tvStatus1 = ((TextView) findViewById(R.id.tv_status1));
		tvStatus2 = ((TextView) findViewById(R.id.tv_status2));
		tvStatus3 = ((TextView) findViewById(R.id.tv_status3));

		app = (SportsApp) getApplication();
		this.actionBar = getActionBar();
		this.actionBar.hide();
		this.previewSurface = (SurfaceView) findViewById(R.id.preview);

		this.surfaceHolder = this.previewSurface.getHolder();
		this.surfaceHolder.addCallback(surfaceCallback);
		// Camera preview on older Android needs push buffers; newer versions ignore this setting.
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.tvHeartRate = (TextView) findViewById(R.id.tv_heart_rate);
		this.tvHint = ((TextView) findViewById(R.id.tv_hint));
		this.statusLayout = ((LinearLayout) findViewById(R.id.status_layout));
		this.tvCountdown = ((TextView) findViewById(R.id.tv_countdown));
		this.ivLogo = ((ImageView) findViewById(R.id.iv_logo));
		this.previewView = ((SurfaceView) findViewById(R.id.preview));
		btnBack = ((ImageView) findViewById(R.id.btn_back));
		btnResult = ((ImageView) findViewById(R.id.btn_result));
		btnToggle = ((ImageView) findViewById(R.id.btn_toggle));
	}

	@Override
	public void onDestroy() {
		// Also called directly by ResultClickListener and HeartRateHandler to stop the timers;
		// tickTimer stays null until a test starts.
		this.countdownTimer.cancel();
		if (tickTimer != null) {
			tickTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPause() {
		super.onPause();
		YDAgent.appAgent().onPageEnd("XinlvActivity");
		YDAgent.appAgent().onPause(this);
		wakeLock.release();

		// Null when BackClickListener already released the camera or Camera.open failed, so the
		// release runs at most once.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	SurfaceView previewView;
	static long startTime = 0;

	@Override
	public void onResume() {
		super.onResume();
		YDAgent.appAgent().onPageStart("XinlvActivity");
		YDAgent.appAgent().onResume(this);
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		try {
			// Opens the first back-facing camera into the static field that the listeners share.
			camera = Camera.open();
			startTime = System.currentTimeMillis();
		} catch (Exception e) {

		}
	}

	int[] recentRates = new int[10];

	/**
	 * Starts at 1, so the first toggle click makes it 2, an even value, which takes the start
	 * path.
	 */
	int toggleIndex = 1;
	Handler testHandler = new TestHandler(this);

	final void submitSession() {

		// An AsyncTask instance can run only once, so each call builds a new one; execute must be
		// called on the UI thread.
		AsyncTask task = new SubmitSessionTask(this);
		task.execute(new Void[0]);
	}

	final void startUpload(HeartRateRecord record) {
		showLoadingDialog();
		// The dialog is shown first on the calling thread; each call starts a new upload thread.
		Thread thread = new UploadRecordThread(this, record);
		thread.start();
	}


	Dialog loadingDialog = null;

	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(XinlvActivity.this, R.style.dialog);
			View view = getLayoutInflater().inflate(
					R.layout.fitness_loadingdialog, null);
			TextView loadingMsg = (TextView) view
					.findViewById(R.id.loadingMsg);
			loadingMsg.setText(R.string.upload_data);
			// Sets the minimum width to 80 percent of SportsApp.ScreenWidth: 1080 gives 864.
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(view);
		}

		// Does not show the dialog while it is already visible or while the activity is finishing,
		// because a dialog needs a live window.
		if (loadingDialog != null && !loadingDialog.isShowing()
				&& !XinlvActivity.this.isFinishing()) {
			loadingDialog.show();
		}
	}

}
