/*
 * Shows a static extra screen during a golf session and routes flings. Left-to-right closes it,
 * and right-to-left opens the pause screen, but only while GolfRunningData reports TIMER_RUNNING.
 */
package com.valroto.exercisewell.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class GolfRunningMore extends Activity {

	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_running_more);

		DianDianSportsActivity.runningActivity=".golf.GolfRunningMore";
		
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// All touches go only to the gesture detector and super is not called, so views in the
		// layout get no touches.
		return mGestureDetector.onTouchEvent(ev);
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			
			if (e2.getX() > e1.getX()) { 
				DianDianSportsActivity.runningActivity=".golf.GolfTotalRunningData";
				finish();
			} 
			else if (GolfRunningData.getRunningFlag() == GolfRunningData.TIMER_RUNNING) {
				if (e1.getX() > e2.getX()) {
					DianDianSportsActivity.runningActivity=".golf.GolfPauseRunning";
					Intent intent = new Intent(GolfRunningMore.this,GolfPauseRunning.class);
					startActivity(intent);
				}
			}
			return true;
		}
	}
}
