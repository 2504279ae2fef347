/*
 * Shows a tips screen before a ride and acts only on horizontal swipes, since every touch goes to
 * the gesture detector. A right-to-left swipe opens the ride screen and closes this one. A
 * left-to-right swipe just closes it and clears the recorded current screen.
 */
package com.valroto.exercisewell.cycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class CyclingTipsBeforeRunning extends Activity {

	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_tips_before_running);
		
		DianDianSportsActivity.runningActivity = ".cycling.CyclingTipsBeforeRunning";
		mGestureDetector = new GestureDetector(this, new RunningDataGestureListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mGestureDetector.onTouchEvent(ev);
	}
	private class RunningDataGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1.getX() > e2.getX()) { // 从右到左
				DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
				Intent start = new Intent(CyclingTipsBeforeRunning.this, CyclingRunningData.class);
				// A FROM value other than "onClick" makes CyclingRunningData start no ride of its
				// own; it only shows its panels.
				start.putExtra("FROM","BeforeRunningTips");
				CyclingTipsBeforeRunning.this.startActivity(start);
				CyclingTipsBeforeRunning.this.finish();
			} else if (e2.getX() > e1.getX()) { // 从左到右
				DianDianSportsActivity.runningActivity = "";
				CyclingTipsBeforeRunning.this.finish();
			}
			return true;
		}

	}

}
