/*
 * Shows the pre-session tips. Its button opens GolfRunningData with FROM set to BeforeRunningTips,
 * which is the only value that makes that screen start a new session, then closes this screen.
 * Move events are swallowed, while all others pass on so the button still receives taps.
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

public class GolfTipsBeforeRunning extends Activity {

	private Button b_tips_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_tips_before_running);
		
		DianDianSportsActivity.runningActivity=".golf.GolfTipsBeforeRunning";

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				
				// The button exists only after the stub inflates its layout, so the listener is
				// attached here rather than in onCreate.
				b_tips_submit = (Button) stub.findViewById(R.id.b_tips_submit);

				b_tips_submit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
						Intent msgIntent = new Intent(GolfTipsBeforeRunning.this, GolfRunningData.class);
						msgIntent.putExtra("FROM", "BeforeRunningTips");
						startActivity(msgIntent);
						// Finishing here keeps this screen off the back stack, so leaving the
						// session does not land back on the tips.
						GolfTipsBeforeRunning.this.finish();
					}
				});
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean ret = false;
		
		// swallow move events so the screen cannot be swiped away
		switch (ev.getAction()) {
			// Swallowed moves never reach super, but taps (down and up) still do.
			case MotionEvent.ACTION_MOVE:
				ret = true;
				break;
			default:
				ret = super.dispatchTouchEvent(ev);
		}
		
		return ret;
	}
	
}
