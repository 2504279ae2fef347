/*
 * Shows a tips screen with one button before a badminton session starts. Pressing the button opens
 * BadmintonRunningData with a FROM extra of "BeforeRunningTips" and closes this screen.
 * DianDianSportsActivity.runningActivity is set when the screen is created and again on the click,
 * so it names the screen about to be in front.
 */
package com.valroto.exercisewell.badminton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class BadmintonTipsBeforeRunning extends Activity {
	
	private Button b_tips_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_tips_before_running);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonTipsBeforeRunning";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// The button only exists after the stub inflates its layout, so the lookup and the
				// listener both happen in this callback.
				b_tips_submit = (Button) stub.findViewById(R.id.b_tips_submit);
				b_tips_submit.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
						Intent intent = new Intent(BadmintonTipsBeforeRunning.this, BadmintonRunningData.class);
						// 添加FROM OnClickListener的标识
						intent.putExtra("FROM", "BeforeRunningTips");
						startActivity(intent);
						// Finishing removes the tips screen from the back stack, so going back
						// from the running screen skips it.
						finish();
					}
				});
			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean bReturn = false;
        // Move events are consumed here and never reach any view, so drags do nothing. Down, up
        // and other actions go through the normal dispatch, so taps still work.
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
