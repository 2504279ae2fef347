/*
 * Shows the paused-session screen, where either button hands control back to BadmintonRunningData
 * and closes this screen. Continue sets the shared timer flag back to running, which restarts the
 * elapsed-time clock from now. Stop sets it to stopped, which writes the session row, and then
 * calls BadmintonUtils.updateRunningData. The static runningActivity string is kept naming
 * whichever screen is shown next.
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

public class BadmintonContinueRunning extends Activity{
	private Button b_continue_continue;
	private Button b_continue_stop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_continue_running);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonContinueRunning";
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The buttons exist only after the stub inflates its layout, so they are looked up inside
        // this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	b_continue_continue = (Button)stub.findViewById(R.id.b_continue_continue);
            	b_continue_continue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Setting the flag first resets the start time used by the one-second
						// tick, so the time spent paused is not counted.
						BadmintonRunningData.setRunningFlag(BadmintonRunningData.TIMER_RUNNING);
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
						// No FROM extra is added, so the data screen neither registers the sensor
						// nor starts a new session.
						Intent b_continueContinue = new Intent(BadmintonContinueRunning.this, BadmintonRunningData.class);
						startActivity(b_continueContinue);
						finish();
					}
            	});
            	
            	b_continue_stop = (Button)stub.findViewById(R.id.b_continue_stop);
            	b_continue_stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BadmintonRunningData.setRunningFlag(BadmintonRunningData.TIMER_STOP);
						// Runs after the stop flag has been set, so the session row has already
						// been written.
						BadmintonUtils.updateRunningData(getApplicationContext());
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
						Intent b_continueStop = new Intent(BadmintonContinueRunning.this, BadmintonRunningData.class);
						startActivity(b_continueStop);
						finish();
					}
            	});
            }
        });
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		default:
			return super.dispatchTouchEvent(ev);
		}
	}
}
