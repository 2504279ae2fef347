/*
 * Start screen of the tennis feature. The Start button opens the tips screen and closes this one.
 * Touches on the background image go through a GestureDetector. A leftward fling opens the data
 * screen in view-only mode and leaves this screen underneath it. A rightward fling closes this
 * screen.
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
 * 主要用于开始界面，手指向左滑动跳转到运动数据界面，向右滑动退出
 * 
 * 
 */
public class TennisMainActivity extends Activity {
	private ImageButton ib_background;
	private Button ib_start;

	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_main);
		DianDianSportsActivity.runningActivity = ".tennis.TennisMainActivity";

		// The detector is built before the layout inflates, so the background's touch listener,
		// attached later, always finds it set.
		mGestureDetector = new GestureDetector(this, new GestureListener());

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				ib_background = (ImageButton) stub
						.findViewById(R.id.ib_background);
				ib_background.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Every touch on the background goes to the detector, and the detector's
						// result decides whether the event counts as handled.
						return mGestureDetector.onTouchEvent(event);
					}
				});

				ib_start = (Button) stub.findViewById(R.id.ib_start);
				ib_start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".tennis.TennisTipsBeforeRunning";

						Intent start = new Intent(TennisMainActivity.this,
								TennisTipsBeforeRunning.class);
						startActivity(start);
						finish();
					}
				});
			}
		});
	}

	/**
	 * 这个手势监听器的回调在主线程，所以，不能有阻塞或耗时操作
	 */
	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Only the start and end x are compared. A fling from 200 to 50 opens the data screen,
			// a fling from 50 to 200 closes this screen, and equal x does nothing but is still
			// reported as handled.
			if (e1.getX() > e2.getX()) {
				DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";

				Intent intent = new Intent(TennisMainActivity.this,
						TennisRunningData.class);
				// A "FROM" of "onFling" makes TennisRunningData fill its fields from the last
				// stored values without starting sensors or a timer.
				intent.putExtra("FROM", "onFling");
				startActivity(intent);
			} else if (e2.getX() > e1.getX()) {
				// An empty name means that no tennis screen is recorded as open.
				DianDianSportsActivity.runningActivity = "";

				finish();
			}
			return true;
		}
	}
}
