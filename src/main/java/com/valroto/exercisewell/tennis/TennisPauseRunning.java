/*
 * Offers to pause or stop a running tennis session. Pause sets the PAUSE flag, which banks the
 * elapsed seconds, then moves to the continue screen. Stop sets STOP, which saves the session and
 * cancels the timer, refreshes TennisUtils data and returns to the data screen. A fling anywhere
 * on the background closes this screen. Both buttons close this screen after navigating.
 */
package com.valroto.exercisewell.tennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

/**
 * 主要用于暂停或停止跑步
 * 
 * 
 */
public class TennisPauseRunning extends Activity {
	private Button b_pause_pause;
	private Button b_pause_stop;
	private ImageButton ib_background;

	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_pause_running);
		DianDianSportsActivity.runningActivity = ".tennis.TennisPauseRunning";

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				b_pause_pause = (Button) stub.findViewById(R.id.b_pause_pause);
				b_pause_pause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// PAUSE copies the current timeLen into pauseTimeSeconds. While paused,
						// the timer handler skips its update, so the shown time freezes at that
						// value.
						DianDianSportsActivity.runningActivity = ".tennis.TennisContinueRunning";

						TennisRunningData
								.setRunningFlag(TennisRunningData.TIMER_PAUSE);
						Intent intent = new Intent(TennisPauseRunning.this,
								TennisContinueRunning.class);
						startActivity(intent);
						finish();
					}
				});

				b_pause_stop = (Button) stub.findViewById(R.id.b_pause_stop);
				b_pause_stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";

						// STOP inserts the session row and sends the summary message before
						// TennisUtils data is refreshed and the data screen is shown, now without
						// ticking.
						TennisRunningData
								.setRunningFlag(TennisRunningData.TIMER_STOP);
						TennisUtils
								.updateRunningData(getApplicationContext());
						Intent intent = new Intent(TennisPauseRunning.this,
								TennisRunningData.class);
						startActivity(intent);
						finish();
					}
				});

				ib_background = (ImageButton) stub
						.findViewById(R.id.ib_background);
				ib_background.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mGestureDetector.onTouchEvent(event);
					}
				});
			}
		});

		// Creating the detector after registering the inflation listener is still in time. The
		// touch listener only reads this field when a touch arrives.
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	/**
	 * 这个手势监听器的回调在主线程，所以，不能有阻塞或耗时操作
	 */
	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * A fling in any direction closes this screen without changing the flag, so a running
		 * session keeps running.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			DianDianSportsActivity.runningActivity = "";
			finish();
			return true;
		}
	}
}
