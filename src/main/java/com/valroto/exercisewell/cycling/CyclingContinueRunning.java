/*
 * Shown after a cycling session is paused, with two choices: continue or stop. Both choices record
 * CyclingRunningData as the current screen, open it and finish this screen. Continue sets
 * TIMER_RUNNING. Stop sets TIMER_STOP and then saves CyclingUtils data before the running screen
 * opens. The flag changes only when sportsVersion is true. Move events are swallowed so that
 * swipes do nothing on this screen.
 */
package com.valroto.exercisewell.cycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class CyclingContinueRunning extends Activity {
	
	private Button b_continue_continue;
	private Button b_continue_stop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_continue_running);
		DianDianSportsActivity.runningActivity = ".cycling.CyclingContinueRunning";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// Both buttons exist only after the stub inflates, so they are looked up and wired
				// inside this callback.
				b_continue_continue = (Button) stub.findViewById(R.id.b_continue_continue);
				b_continue_continue.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
						// The flag is only changed when sportsVersion is true. Here TIMER_RUNNING
						// resumes; the stop button sets TIMER_STOP and the pause screen TIMER_PAUSE.
						if(DianDianSportsActivity.sportsVersion) {
							CyclingRunningData.setRunningFlag(CyclingRunningData.TIMER_RUNNING);
						}
						Intent intent = new Intent(CyclingContinueRunning.this, CyclingRunningData.class);
						startActivity(intent);
						// Finishing keeps this screen off the back stack.
						finish();
					}
				});
				
				b_continue_stop = (Button) stub.findViewById(R.id.b_continue_stop);
				b_continue_stop.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
						if(DianDianSportsActivity.sportsVersion) {
							CyclingRunningData.setRunningFlag(CyclingRunningData.TIMER_STOP);
						}
						// The save runs whether or not sportsVersion is set, and it runs before
						// the running screen is started.
						CyclingUtils.updateRunningData(getApplicationContext());
						Intent intent = new Intent(CyclingContinueRunning.this, CyclingRunningData.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean bReturn = false;
        // Move events stop here, while down and up events still reach the buttons, so clicks keep
        // working.
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
        	bReturn = true;
        	break;
        default:
        	bReturn = super.dispatchTouchEvent(event);
        	break;
        }
        return bReturn;
    }
}
