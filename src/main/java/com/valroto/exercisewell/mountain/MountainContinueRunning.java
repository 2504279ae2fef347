/*
 * Shows the screen offered while a mountain run is paused: continue it or stop it, on a watch
 * layout. It first records itself in the shared static DianDianSportsActivity.runningActivity
 * marker. Once the WatchViewStub inflates, it wires two buttons. Each button points the marker at
 * the running-data screen, starts MountainRunningData and finishes this activity. Only stop calls
 * MountainUtils.updateRunningData first.
 */
package com.valroto.exercisewell.mountain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class MountainContinueRunning extends Activity {
	/**
	 * Both stay null until the stub's layout inflates and onLayoutInflated assigns them.
	 */
	private Button b_continue_continue, b_continue_stop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mountain_continue_running);
		DianDianSportsActivity.runningActivity = ".mountain.MountainContinueRunning";
		WatchViewStub wv = (WatchViewStub) findViewById(R.id.watch_view_stub);
		// Views inside a WatchViewStub exist only after its layout inflates, so the lookups and
		// listeners must run in this callback rather than right after setContentView.
		wv.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

			@Override
			public void onLayoutInflated(WatchViewStub stub) {

				b_continue_continue = (Button) stub
						.findViewById(R.id.b_continue_continue);
				b_continue_continue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".mountain.MountainRunningData";
						if (DianDianSportsActivity.sportsVersion) {
							// Only the sports version sets the flag: continue sets TIMER_RUNNING, stop TIMER_STOP.
							MountainRunningData
									.setRunningFlag(MountainRunningData.TIMER_RUNNING);
						}
						Intent intent = new Intent(MountainContinueRunning.this,
								MountainRunningData.class);
						startActivity(intent);
						// Finishing removes this screen from the back stack, so going back from
						// the data screen does not return here.
						MountainContinueRunning.this.finish();
					}
				});

				b_continue_stop = (Button) stub
						.findViewById(R.id.b_continue_stop);
				b_continue_stop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".mountain.MountainRunningData";
						if (DianDianSportsActivity.sportsVersion) {
							MountainRunningData
									.setRunningFlag(MountainRunningData.TIMER_STOP);
						}
						// Only the stop path calls this, and it runs before the data screen is
						// started.
						MountainUtils
								.updateRunningData(getApplicationContext());
						Intent intent = new Intent(MountainContinueRunning.this,
								MountainRunningData.class);
						startActivity(intent);
						MountainContinueRunning.this.finish();
					}
				});

			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Swallow move events so the screen cannot be swiped away
		switch (ev.getAction()) {
		// Returning true without calling super hides drags from every view. Down and up events
		// still pass, so taps on the buttons keep working.
		case MotionEvent.ACTION_MOVE:
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
