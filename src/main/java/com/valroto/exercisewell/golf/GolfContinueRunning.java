/*
 * Screen shown while a golf session is paused, offering continue or stop. Each button records
 * GolfRunningData as the current screen in DianDianSportsActivity.runningActivity and sets a
 * running flag on GolfRunningData. It then starts that activity and finishes itself, so this
 * screen does not stay behind it. Buttons exist only once WatchViewStub has inflated its layout,
 * so they are wired inside onLayoutInflated. Drag gestures are swallowed for the whole window.
 */
package com.valroto.exercisewell.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class GolfContinueRunning extends Activity {

	private Button b_continue_continue;
	private Button b_continue_stop;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_continue_running);
		// Recorded as soon as the screen is created, before the layout is inflated.
		DianDianSportsActivity.runningActivity=".golf.GolfContinueRunning";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
	    stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
	      @Override
	      public void onLayoutInflated(WatchViewStub stub) {
	        
	        // stub.findViewById works here because the inflated layout is only available after
	        // this callback fires.
	        b_continue_continue=(Button) stub.findViewById(R.id.b_continue_continue);
	        b_continue_continue.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
					// Continue sets TIMER_RUNNING before starting GolfRunningData and closing this
					// screen.
					GolfRunningData.setRunningFlag(GolfRunningData.TIMER_RUNNING);
					Intent intent = new Intent(GolfContinueRunning.this,GolfRunningData.class);
					startActivity(intent);
					GolfContinueRunning.this.finish();
				}
	        	
	        });
	        
	        b_continue_stop=(Button) stub.findViewById(R.id.b_continue_stop);
	        b_continue_stop.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
					GolfRunningData.setRunningFlag(GolfRunningData.TIMER_STOP);
					// Stop sets TIMER_STOP and saves golf data before returning to GolfRunningData.
					GolfUtils.updateRunningData(getApplicationContext());
					Intent intent = new Intent(GolfContinueRunning.this,GolfRunningData.class);
					startActivity(intent);
					GolfContinueRunning.this.finish();
				}
	        	
	        });
	      }
	    });
	}

	//屏蔽滑动事件
	@Override  
	public boolean dispatchTouchEvent(MotionEvent ev) {  

	    // Only ACTION_MOVE is intercepted, so down and up events still reach the buttons and taps
	    // keep working.
	    switch (ev.getAction()) {  

	        case MotionEvent.ACTION_MOVE:  

	            // Returning true marks the move as handled without passing it to any view, so no
	            // swipe can start.
	            return true;  
	    }  

	    return super.dispatchTouchEvent(ev);  
	}

}
