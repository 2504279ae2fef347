/*
 * Shows the pause menu of a mountain run. It records itself in the shared
 * DianDianSportsActivity.runningActivity marker. Once the WatchViewStub inflates, it wires the
 * pause and stop buttons. Pause opens MountainContinueRunning. Stop sets TIMER_STOP in the sports
 * version, calls MountainUtils.updateRunningData and opens MountainRunningData. Both buttons
 * finish this screen. Only in the sports version do touches on the background reach a
 * GestureDetector, whose fling in any direction clears the marker and closes the menu.
 */
package com.valroto.exercisewell.mountain;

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

public class MountainPauseRunning extends Activity {
	private GestureDetector mGestureDetector;
	private ImageButton ib_background;
	private Button b_pause_pause, b_pause_stop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mountain_pause_running);
		DianDianSportsActivity.runningActivity = ".mountain.MountainPauseRunning";
		WatchViewStub wv = (WatchViewStub) findViewById(R.id.watch_view_stub);
		wv.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				b_pause_pause = (Button) stub.findViewById(R.id.b_pause_pause);
				b_pause_pause.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Set before leaving so the marker names the screen started below. In the
						// sports version, TIMER_PAUSE records the pause.
						DianDianSportsActivity.runningActivity = ".mountain.MountainContinueRunning";
						if (DianDianSportsActivity.sportsVersion) {
							MountainRunningData
									.setRunningFlag(MountainRunningData.TIMER_PAUSE);
						}
						Intent intent = new Intent(MountainPauseRunning.this,
								MountainContinueRunning.class);
						startActivity(intent);
						// Finishing here leaves only the continue screen on top, so back does not
						// reopen the pause menu.
						MountainPauseRunning.this.finish();
					}
				});
				b_pause_stop = (Button) stub.findViewById(R.id.b_pause_stop);
				b_pause_stop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stop follows the same steps as stop in MountainContinueRunning: marker,
						// TIMER_STOP flag, data update, then the data screen.
						DianDianSportsActivity.runningActivity = ".mountain.MountainRunningData";
						if (DianDianSportsActivity.sportsVersion) {
							MountainRunningData
									.setRunningFlag(MountainRunningData.TIMER_STOP);
						}
						MountainUtils
								.updateRunningData(getApplicationContext());
						Intent intent = new Intent(MountainPauseRunning.this,
								MountainRunningData.class);
						startActivity(intent);
						MountainPauseRunning.this.finish();
					}
				});
				// Outside the sports version ib_background stays null and no listener is attached,
				// so flings are never detected there.
				if (DianDianSportsActivity.sportsVersion) {
					ib_background = (ImageButton) stub
							.findViewById(R.id.ib_background);
					ib_background.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return mGestureDetector.onTouchEvent(event);
						}
					});
				}

			}
		});

		// The detector is built in every version but is reached only through the sports-version
		// touch listener.
		mGestureDetector = new GestureDetector(this, new GestureListener());

	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Unlike the start screen, any fling direction closes this menu. The marker is emptied
			// so no screen is named as running.
			DianDianSportsActivity.runningActivity = "";
			MountainPauseRunning.this.finish();
			return true;

		}

	}
}
