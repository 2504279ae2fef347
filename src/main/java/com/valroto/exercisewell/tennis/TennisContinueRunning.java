/*
 * Shows the choice between resuming a paused tennis session and ending it. Both buttons write the
 * next screen's name into the shared runningActivity field, set the static flag in
 * TennisRunningData, open that screen and close this one. Stopping also calls
 * TennisUtils.updateRunningData before it navigates. Drag events are swallowed so the screen
 * cannot be swiped, while taps still reach the buttons.
 */
package com.valroto.exercisewell.tennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

/**
 * 主要用于继续还是停止跑步的选择
 * 
 * 
 */
public class TennisContinueRunning extends Activity {
	private Button b_continue_continue;
	private Button b_continue_stop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_continue_running);
		// Each tennis screen writes its own name into this shared static field when it opens, and
		// each handler overwrites it with the target screen's name before navigating.
		DianDianSportsActivity.runningActivity = ".tennis.TennisContinueRunning";

		// The buttons can only be looked up after the stub has inflated its layout, so both fields
		// stay null until this listener runs.
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				b_continue_continue = (Button) stub
						.findViewById(R.id.b_continue_continue);
				b_continue_continue
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";

								// RUNNING resets the wall-clock base and vibrates, but it keeps
								// the banked paused seconds, so the shown time carries on from
								// where it paused. This relies on TennisRunningData having already
								// set its static vibrator.
								TennisRunningData.setRunningFlag(TennisRunningData.TIMER_RUNNING);
								Intent intent = new Intent(
										TennisContinueRunning.this,
										TennisRunningData.class);
								startActivity(intent);
								finish();
							}
						});

				b_continue_stop = (Button) stub
						.findViewById(R.id.b_continue_stop);
				b_continue_stop
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";

								// STOP saves the session and cancels the shared timer inside
								// setRunningFlag before the data screen reopens.
								TennisRunningData
										.setRunningFlag(TennisRunningData.TIMER_STOP);
								TennisUtils
										.updateRunningData(getApplicationContext());
								Intent intent = new Intent(
										TennisContinueRunning.this,
										TennisRunningData.class);
								startActivity(intent);
								finish();
							}
						});
			}
		});
	}

	/**
	 * 屏蔽滑动事件，其余事件照常分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;
		// ACTION_MOVE is reported as handled without being dispatched, so no view sees a drag.
		// DOWN and UP still pass through, so button clicks work.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			flag = true;
			break;
		default:
			flag = super.dispatchTouchEvent(ev);
		}
		return flag;
	}
}
