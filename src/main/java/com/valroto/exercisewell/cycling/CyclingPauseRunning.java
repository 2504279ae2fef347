/*
 * Pause menu for a cycling session. The pause button sets TIMER_PAUSE when sportsVersion is true,
 * opens CyclingContinueRunning and finishes this screen. The stop button sets TIMER_STOP, saves
 * CyclingUtils data and reopens CyclingRunningData. When sportsVersion is true, touches on the
 * background go to a gesture detector, and any fling closes this screen without changing the
 * running flag.
 */
package com.valroto.exercisewell.cycling;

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

public class CyclingPauseRunning extends Activity {
	
	private Button b_pause_pause;
	private Button b_pause_stop;
	private ImageButton ib_background;
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_pause_running);
		DianDianSportsActivity.runningActivity = ".cycling.CyclingPauseRunning";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				b_pause_pause = (Button) stub.findViewById(R.id.b_pause_pause);
				b_pause_pause.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Pausing leads to the continue screen, which is now recorded as the
						// current screen.
						DianDianSportsActivity.runningActivity = ".cycling.CyclingContinueRunning";
						if(DianDianSportsActivity.sportsVersion) {
							// TIMER_PAUSE marks the session paused, but only when sportsVersion is
							// true. Otherwise the flag is left as it was.
							CyclingRunningData.setRunningFlag(CyclingRunningData.TIMER_PAUSE);
						}
						Intent intent = new Intent(CyclingPauseRunning.this, CyclingContinueRunning.class);
						startActivity(intent);
						// Finishing means the continue screen replaces this one instead of
						// stacking on top of it.
						finish();
					}
				});
				
				
				b_pause_stop = (Button) stub.findViewById(R.id.b_pause_stop);
				b_pause_stop.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";

						if(DianDianSportsActivity.sportsVersion) {
							// TIMER_STOP marks the session stopped. The totals are persisted before
							// the running screen reopens.
							CyclingRunningData.setRunningFlag(CyclingRunningData.TIMER_STOP);
						}
						// The save runs even when sportsVersion is false and the flag was left
						// unchanged.
						CyclingUtils.updateRunningData(getApplicationContext());
						Intent intent = new Intent(CyclingPauseRunning.this, CyclingRunningData.class);
						startActivity(intent);
						finish();
					}
				});
				
				// When sportsVersion is false, the background is never wired and ib_background
				// stays null, so flinging cannot close this screen.
				if(DianDianSportsActivity.sportsVersion) {
					ib_background = (ImageButton) stub.findViewById(R.id.ib_background);
					ib_background.setOnTouchListener(new View.OnTouchListener() {					
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return mGestureDetector.onTouchEvent(event);
						}
					});
				}
			}
		});
		// The detector is created after the stub listener is registered. That works because it is
		// only used when a background touch arrives.
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {	
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Every fling closes the screen, in any direction and at any speed. It clears
			// runningActivity but leaves the running flag as it was.
			DianDianSportsActivity.runningActivity = "";
			
			finish();
			return true;
		}
	}
}
