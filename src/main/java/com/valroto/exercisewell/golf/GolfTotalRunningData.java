/*
 * Displays the persisted golf totals from GolfUtils: the ball count, whole-number calories and the
 * session count. A fling to the left opens the pause screen while a session is running; a fling to
 * the right closes this screen back to the running data. The values are read once, when the layout
 * inflates, and are not refreshed while the screen stays open.
 */
package com.valroto.exercisewell.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class GolfTotalRunningData extends Activity {

	private GestureDetector mTotalRunningDataGestureDetector;

	private TextView tv_totalcalories_value;
	private TextView tv_totaldistance_value;
	private TextView tv_totaltimes_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_total_running_data);
		
		
		DianDianSportsActivity.runningActivity=".golf.GolfTotalRunningData";

		mTotalRunningDataGestureDetector = new GestureDetector(this,
				new TotalRunningDataGestureListener());

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {

				// The view with this id shows total_golfs, the count of swings.
				tv_totaldistance_value = (TextView) stub.findViewById(R.id.tv_totaldistance_value);
				tv_totaldistance_value.setText(Integer.toString(GolfUtils.total_golfs));
				tv_totalcalories_value = (TextView) stub.findViewById(R.id.tv_totalcalories_value);
				// Calories are cut to a whole number for display, so 12.9 shows as 12.
				tv_totalcalories_value.setText(Integer.toString((int) GolfUtils.total_calories));
				tv_totaltimes_value = (TextView) stub.findViewById(R.id.tv_totaltimes_value);
				tv_totaltimes_value.setText(Integer.toString(GolfUtils.total_times));
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Touches go only to the gesture detector and super is not called, so the views themselves
		// receive none.
		return mTotalRunningDataGestureDetector.onTouchEvent(ev);
	}

	private class TotalRunningDataGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Pausing is offered only while running; when the session is paused or stopped, a
			// right-to-left fling does nothing.
			if (GolfRunningData.getRunningFlag() == GolfRunningData.TIMER_RUNNING
					&& e1.getX() > e2.getX()) {
				DianDianSportsActivity.runningActivity=".golf.GolfPauseRunning";
				Intent intent = new Intent(GolfTotalRunningData.this,GolfPauseRunning.class);
				startActivity(intent);
			} else if (e2.getX() > e1.getX()) { 
				DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
				finish();
			}
			return true;
		}
	}
}
