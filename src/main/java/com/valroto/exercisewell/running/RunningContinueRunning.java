/*
 * Offers the two choices after a pause. The continue button sets the shared timer flag to
 * TIMER_RUNNING and returns to RunningRunningData. The stop button sets TIMER_STOP, opens the same
 * screen and saves through RunningUtils.updateRunningData. Both buttons are wired only once the
 * WatchViewStub has inflated its layout, and both handlers finish this screen.
 */
package com.valroto.exercisewell.running;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class RunningContinueRunning extends Activity {

	private Button b_continue_continue;
	private Button b_continue_stop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_continue_running);
		
		// Stores this screen's relative class name in a static field of DianDianSportsActivity;
		// each handler below overwrites it with its destination before leaving.
		DianDianSportsActivity.runningActivity = ".running.RunningContinueRunning";
		
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                
            	//继续锻炼
            	b_continue_continue = (Button) stub.findViewById(R.id.b_continue_continue);
            	b_continue_continue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
						
						// TIMER_RUNNING continues the run.
						RunningRunningData.setRunningFlag(RunningRunningData.TIMER_RUNNING);
						
						//转去运动数据
						Intent in = new Intent(RunningContinueRunning.this, RunningRunningData.class);
						startActivity(in);
						// Finishing removes this screen from the back stack, so Back on the data
						// screen does not land here.
						RunningContinueRunning.this.finish();
						
					}
				});
            	
            	//结束训练
            	b_continue_stop = (Button) stub.findViewById(R.id.b_continue_stop);
            	b_continue_stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
						
						// TIMER_STOP ends the run; the data screen is opened before the data is saved
						// here.
						RunningRunningData.setRunningFlag(RunningRunningData.TIMER_STOP);
						
						//转去运动数据
						Intent in = new Intent(RunningContinueRunning.this, RunningRunningData.class);
						startActivity(in);
						
						//保存运动数据
						RunningUtils.updateRunningData(getApplicationContext());
						
						RunningContinueRunning.this.finish();
						
						
					}
            		
            	});
            	
            }
        });
		
	}
	
	//禁止拉动
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		// Returning true without calling super consumes ACTION_MOVE before any view sees it; down
		// and up still pass through, so button clicks keep working.
		case MotionEvent.ACTION_MOVE:
			result = true;
			break;
		default:
			result = super.dispatchTouchEvent(ev);
			break;
		}
		return result;
	}
}
