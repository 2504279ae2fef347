/*
 * Shown over a running session to offer pause or stop; it also dismisses itself on any fling
 * across its background. Pause banks the elapsed seconds through the shared timer flag and moves
 * to BadmintonContinueRunning. Stop sets the flag to stopped, which saves the session, then calls
 * BadmintonUtils.updateRunningData and returns to BadmintonRunningData. Each button and each fling
 * ends by calling finish on this activity.
 */
package com.valroto.exercisewell.badminton;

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

public class BadmintonPauseRunning extends Activity{
	private ImageButton iv_background;
	private Button b_pause_pause;
	private Button b_pause_stop;
	
	private GestureDetector mGestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_pause_running);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonPauseRunning";
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	b_pause_pause = (Button)stub.findViewById(R.id.b_pause_pause);
            	b_pause_pause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonContinueRunning";
						// TIMER_PAUSE copies the current timeLen into pauseTimeSeconds. The tick
						// does not advance while the flag is anything but running, so the clock
						// freezes at that value.
						BadmintonRunningData.setRunningFlag(BadmintonRunningData.TIMER_PAUSE);
						Intent b_pausePause = new Intent(BadmintonPauseRunning.this, BadmintonContinueRunning.class);
						startActivity(b_pausePause);
						finish();
					}
            	});
            	
            	b_pause_stop = (Button)stub.findViewById(R.id.b_pause_stop);
            	b_pause_stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
						BadmintonRunningData.setRunningFlag(BadmintonRunningData.TIMER_STOP);
						// Called after the flag change, so the session row has already been
						// written by then.
						BadmintonUtils.updateRunningData(getApplicationContext());
						Intent b_pauseStop = new Intent(BadmintonPauseRunning.this, BadmintonRunningData.class);
						startActivity(b_pauseStop);
						finish();
					}
            	});
            	
            	iv_background = (ImageButton)stub.findViewById(R.id.iv_background);
            	// Touches on the background image go to the gesture detector, which acts only on
            	// flings.
            	iv_background.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						return mGestureDetector.onTouchEvent(event);
					}
				});
            }
        });
        mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling in either direction closes this screen without changing the timer flag, so
			// the session keeps running.
			DianDianSportsActivity.runningActivity = "";
			finish();
			return true;
		}
	}
}
