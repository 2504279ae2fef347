/*
 * Starts a heart-rate test from the toggle button. toggleIndex begins at 1 and each click adds
 * one, so the first click is even and takes the start path. That path turns the torch and preview
 * on, sets the start time and record id, and builds the heart animation and a fresh line chart. It
 * then starts a 1 s tick timer and a 20 ms redraw task before handing the button to a
 * FinishTestClickListener. The odd path restores the start image and hides the animation and
 * preview.
 */
package com.example.xinlv;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chartdata.PointSeries;
import chartdata.SeriesDataset;
import chartstyle.PointShape;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;

class TestToggleListener implements View.OnClickListener {

	final XinlvActivity activity;

	TestToggleListener(XinlvActivity xinlvActivity) {
		this.activity = xinlvActivity;
	}

	@Override
	public void onClick(View view) {
		// Cleared on any click; the Back and Result listeners check it and refuse to leave while
		// it is false.
		activity.canExit = false;
		// view的点击次数的累计
		activity.toggleIndex++;
		if (activity.toggleIndex % 2 == 0) {
			// Torch mode keeps the flash LED lit for the whole preview; this needs the camera that
			// onResume opened.
			activity.cameraParams.setFlashMode("torch");
			activity.camera.setParameters(activity.cameraParams);
			activity.camera.startPreview();
			activity.btnToggle.setImageResource(R.drawable.finish_test);

			activity.statusLayout.setVisibility(View.VISIBLE);
			activity.tvHeartRate.setVisibility(View.VISIBLE);
			activity.tvCountdown.setVisibility(View.INVISIBLE);
			activity.previewView.setVisibility(View.VISIBLE);
			activity.startMillis = System.currentTimeMillis();
			Date date = new Date(activity.startMillis);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			activity.startTimeText = sdf.format(date);
			if (activity.app != null && activity.app.getSessionId() != null
					&& activity.app.isOpenNetwork()) {
				activity.submitSession();
			}

			// The leading empty string makes + concatenate rather than add: uid 42 and start
			// 123456 give "42123456".
			activity.recordId = "" + activity.app.getSportUser().getUid()
					+ activity.startMillis;
			activity.ivHeartAnim = ((ImageView) activity
					.findViewById(R.id.iv_heart_anim));
			// The view's background in the layout must be an AnimationDrawable, or this cast
			// throws ClassCastException.
			activity.heartAnim = (AnimationDrawable) this.activity.ivHeartAnim
					.getBackground();
			activity.ivHeartAnim.setVisibility(View.VISIBLE);
			activity.heartAnim.start();

			activity.appContext = activity.getApplicationContext();
			LinearLayout chartLayout = (LinearLayout) activity.findViewById(R.id.chart_layout);

			activity.series = new PointSeries(
					activity.chartName);

			activity.dataset = new SeriesDataset();
			activity.dataset.addSeries(activity.series);

			PointShape style = PointShape.CIRCLE;

			activity.chartRenderer = activity.buildRenderer(
					Color.GREEN, style, true);

			activity.chartView = org.achartengine.ChartFactory.getLineChartView(activity.appContext,
					activity.dataset, activity.chartRenderer);
			chartLayout.addView(activity.chartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			activity.tickTimer = new Timer();
			activity.tickHandler = new HeartRateHandler(this);
			activity.tickTask = new ClockTask(this);
			activity.tickTimer.schedule(activity.tickTask, 1000L, 1000L);
			{
				activity.drawHandler = new WaveHandler(this);
				activity.refreshTask = new WaveTask(this);
				// Runs on countdownTimer, the Timer that onDestroy cancels, with a 1 ms first
				// delay and a 20 ms period.
				activity.countdownTimer.schedule(activity.refreshTask, 1L, 20L);
			}
			activity.btnToggle.setOnClickListener(new FinishTestClickListener(this));

		} else {
			activity.btnToggle.setImageResource(R.drawable.start_test);
			activity.ivHeartAnim.setVisibility(View.INVISIBLE);
			activity.heartAnim.stop();
			activity.statusLayout.setVisibility(View.VISIBLE);
			activity.previewView.setVisibility(View.INVISIBLE);
		}

	}
}
