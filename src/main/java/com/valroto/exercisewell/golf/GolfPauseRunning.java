/*
 * Screen shown while a golf session is running, with pause and stop buttons and a background that
 * reacts to flings. Pause hands over to GolfContinueRunning. Stop returns to GolfRunningData after
 * setting TIMER_STOP and saving through GolfUtils. Each button updates
 * DianDianSportsActivity.runningActivity to the screen it opens, then finishes this activity so
 * the next screen replaces it. A fling on the background, in any direction, clears runningActivity
 * and closes the screen without touching the running flag or saved data. Views are wired only
 * after WatchViewStub inflates the layout. The GestureDetector is created at the end of onCreate,
 * before any touch can arrive.
 */
package com.valroto.exercisewell.golf;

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

public class GolfPauseRunning extends Activity {

	private Button b_pause_pause;
	private Button b_pause_stop;
	private ImageButton ib_background;
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_pause_running);
		// Recorded at creation, before the stub layout exists.
		DianDianSportsActivity.runningActivity=".golf.GolfPauseRunning";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
	    stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
	      @Override
	      public void onLayoutInflated(WatchViewStub stub) {
	        
	        b_pause_pause=(Button) stub.findViewById(R.id.b_pause_pause);
	        b_pause_pause.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Points at the continue screen, which this click opens, not at
					// GolfRunningData.
					DianDianSportsActivity.runningActivity=".golf.GolfContinueRunning";
					// Pause sets TIMER_PAUSE, then moves to the continue screen.
					GolfRunningData.setRunningFlag(GolfRunningData.TIMER_PAUSE);
					Intent intent = new Intent(GolfPauseRunning.this,GolfContinueRunning.class);
					startActivity(intent);
					GolfPauseRunning.this.finish();
				}
	        	
	        });
	        
	        
	        b_pause_stop=(Button) stub.findViewById(R.id.b_pause_stop);
	        b_pause_stop.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
					// Stop sets TIMER_STOP and saves golf data before returning to GolfRunningData,
					// matching stop on the continue screen.
					GolfRunningData.setRunningFlag(GolfRunningData.TIMER_STOP);
					// Uses the application context because this activity finishes right after the
					// save.
					GolfUtils.updateRunningData(getApplicationContext());
					Intent intent = new Intent(GolfPauseRunning.this,GolfRunningData.class);
					startActivity(intent);
					GolfPauseRunning.this.finish();
				}
	        	
	        });
	        
	        
	        ib_background=(ImageButton) stub.findViewById(R.id.ib_background);
	        ib_background.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch on the background goes to the detector, and its return value
					// decides whether the event counts as consumed.
					return mGestureDetector.onTouchEvent(event);
				}
	        	
	        });
	      }
	    });
	    
	    mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener{  
		  
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
	        	// Unlike the main screen, direction and velocity are ignored here. Any fling
	        	// closes the screen and leaves runningActivity empty.
	        	DianDianSportsActivity.runningActivity="";
	        	GolfPauseRunning.this.finish();
	        
	        return true;  
	    }  
	}
}
