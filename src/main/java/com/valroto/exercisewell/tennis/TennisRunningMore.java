/*
 * Screen with no buttons that hands every touch to a gesture detector. A rightward fling closes it
 * and records the totals screen as current. A leftward fling opens the pause screen only while a
 * session is running, and this screen stays underneath it.
 */
package com.valroto.exercisewell.tennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

/**
 * 跑步总历史记录信息
 * 
 * 
 */
public class TennisRunningMore extends Activity {
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_running_more);
		DianDianSportsActivity.runningActivity = ".tennis.TennisRunningMore";
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super is never called, so no view here receives touches.
		return mGestureDetector.onTouchEvent(ev);
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e2.getX() > e1.getX()) {
				DianDianSportsActivity.runningActivity = ".tennis.TennisTotalRunningData";

				finish();
			} else {
				// Every fling that is not rightward reaches this branch, including one with equal
				// x. Unless a session is running and the fling is leftward, nothing happens, but
				// the fling is still reported as handled.
				if (TennisRunningData.getRunningFlag() == TennisRunningData.TIMER_RUNNING) {
					if (e1.getX() > e2.getX()) {
						DianDianSportsActivity.runningActivity = ".tennis.TennisPauseRunning";

						Intent intent = new Intent(TennisRunningMore.this,
								TennisPauseRunning.class);
						startActivity(intent);
					}
				}
			}
			return true;
		}
	}
}
