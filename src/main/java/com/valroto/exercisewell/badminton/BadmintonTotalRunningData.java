/*
 * Shows badminton totals read from the static fields of BadmintonUtils. The values are copied into
 * the text views once, when the stub inflates, so later changes to those fields do not appear
 * until the screen is recreated. Every touch goes to a gesture detector, and its fling handler
 * does the navigation. It can open the pause screen on top of this one, or close this one and go
 * back.
 */
package com.valroto.exercisewell.badminton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class BadmintonTotalRunningData extends Activity {
	
	private GestureDetector mTotalRunningDataGestureDetector;
	private TextView tv_totaldistance_value;
	private TextView tv_totalcalories_value;
	private TextView tv_totaltimes_value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_total_running_data);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonTotalRunningData";
		// The detector is created before any touch can arrive because dispatchTouchEvent sends
		// every event to it.
		mTotalRunningDataGestureDetector = new GestureDetector(this, new TotalRunningDataGestureListener());
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				tv_totaldistance_value = (TextView) stub.findViewById(R.id.tv_totaldistance_value);
				// The badminton count is written into tv_totaldistance_value.
				tv_totaldistance_value.setText(Integer.toString(BadmintonUtils.total_badmintons));
				tv_totalcalories_value = (TextView) stub.findViewById(R.id.tv_totalcalories_value);
				// The cast truncates the calories toward zero, so 12.9 is shown as 12.
				tv_totalcalories_value.setText(Integer.toString((int)BadmintonUtils.total_calories));
				tv_totaltimes_value = (TextView) stub.findViewById(R.id.tv_totaltimes_value);
				tv_totaltimes_value.setText(Integer.toString(BadmintonUtils.total_times));
			}
			
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// super.dispatchTouchEvent is never called, so child views get no touches. Only flings
		// recognised by the detector have an effect.
		return mTotalRunningDataGestureDetector.onTouchEvent(event);  
    }
	
	/**
	 * Turns horizontal flings into navigation between this screen, the pause screen and the
	 * running-data screen.
	 */
	private class TotalRunningDataGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A leftward fling opens the pause screen only while the running flag is TIMER_RUNNING,
			// and this screen stays beneath it. A rightward fling closes this screen and records the
			// running-data screen as current. A fling with no horizontal movement does nothing.
			if(BadmintonRunningData.getRunningFlag() == BadmintonRunningData.TIMER_RUNNING && e1.getX() > e2.getX()) {
				DianDianSportsActivity.runningActivity = ".badminton.BadmintonPauseRunning";
				Intent intent = new Intent(BadmintonTotalRunningData.this, BadmintonPauseRunning.class);
				startActivity(intent);
			} else if(e2.getX() > e1.getX()) {
				DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
				finish();
			}
			// Returns true for every fling, including ones that matched neither branch.
			return true;
		}
	}
}
