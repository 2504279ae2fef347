/*
 * Shows lifetime running totals from the static RunningUtils fields: total distance, calories
 * derived from that distance, and the number of runs. Swipes move between screens. A left swipe
 * opens the pause screen, but only while a run is active. A right swipe finishes this screen and
 * marks the running data screen as current again.
 */
package com.valroto.exercisewell.running;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class RunningTotalRunningData extends Activity {

	private GestureDetector mTotalRunningDataGestureDetector;
	private TextView tv_totalcalories_value;
	private TextView tv_totaldistance_value;
	private TextView tv_totaltimes_value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_total_running_data);
		DianDianSportsActivity.runningActivity = ".running.RunningTotalRunningData";
		
		mTotalRunningDataGestureDetector = new GestureDetector(this, new TotalRunningDataGestureListener());
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);

		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
          @Override
          public void onLayoutInflated(WatchViewStub stub) {
        	// Values are read when the layout inflates, so they reflect RunningUtils at that
        	// moment. Calories are recomputed from total_distance, not summed per run.
        	tv_totaldistance_value = (TextView) stub.findViewById(R.id.tv_totaldistance_value);
        	tv_totaldistance_value.setText(RunningUtils.getDoubleNumber(RunningUtils.total_distance));
        	tv_totalcalories_value = (TextView) stub.findViewById(R.id.tv_totalcalories_value);
        	tv_totalcalories_value.setText(Integer.toString((int)RunningUtils.getCalories(RunningUtils.total_distance)));
        	tv_totaltimes_value = (TextView) stub.findViewById(R.id.tv_totaltimes_value);
        	tv_totaltimes_value.setText(Integer.toString(RunningUtils.total_times));

          }
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// All touches go to the gesture detector; child views get none.
		return mTotalRunningDataGestureDetector.onTouchEvent(ev);
	}
	
	private class TotalRunningDataGestureListener extends GestureDetector.SimpleOnGestureListener{
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	            float velocityY) {
		    if (e1.getX() > e2.getX()) {
		    	// Fling left
		    	if (RunningRunningData.getRunningFlag() == RunningRunningData.TIMER_RUNNING) {  
			    	DianDianSportsActivity.runningActivity = ".running.RunningPauseRunning";
			    	Intent intent = new Intent(RunningTotalRunningData.this, RunningPauseRunning.class);
			    	startActivity(intent);
		    	}
	        } else if (e2.getX() > e1.getX()) {  
	            // Fling right
		    	DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
		    	finish();
	        }
		    return true;  
	    }
	}
	
}
