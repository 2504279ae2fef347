/*
 * Shows the pause and stop choices during a run. The pause button sets the timer flag to
 * TIMER_PAUSE and moves to RunningContinueRunning. The stop button sets TIMER_STOP, saves through
 * RunningUtils.updateRunningData and moves to RunningRunningData. Both finish this screen, and a
 * fling in any direction on the background closes it without touching the flag.
 */
package com.valroto.exercisewell.running;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class RunningPauseRunning extends Activity {

	private Button b_pause_pause;
	private Button b_pause_stop;
	private ImageButton ib_background;
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_pause_running);
	
		// Records this screen's relative class name; each handler replaces it with its destination
		// before leaving.
		DianDianSportsActivity.runningActivity = ".running.RunningPauseRunning";

		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			public void onLayoutInflated(WatchViewStub stub) {

				b_pause_pause = (Button) stub.findViewById(R.id.b_pause_pause);
				b_pause_pause.setOnClickListener(new View.OnClickListener() {
					// 暂停
					public void onClick(View v) {
						
						// Points at the continue screen, which is where this button leads, not at
						// the data screen.
						DianDianSportsActivity.runningActivity = ".running.RunningContinueRunning";
						
					    //0没开始，1继续，2暂停，3结束
						RunningRunningData.setRunningFlag(RunningRunningData.TIMER_PAUSE);
						
						//显示继续结束页
						Intent in = new Intent(RunningPauseRunning.this,RunningContinueRunning.class);
						// The flag is set to TIMER_PAUSE before the continue screen opens.
						startActivity(in);

						RunningPauseRunning.this.finish();

					}
				});

				b_pause_stop = (Button) stub.findViewById(R.id.b_pause_stop);
				b_pause_stop.setOnClickListener(new View.OnClickListener() {
					// 结束
					public void onClick(View v) {
						
						// Both stop paths, here and in RunningContinueRunning, leave the stored
						// name on the data screen.
						DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
						
						// TIMER_STOP ends the run; here the data is saved before the data screen
						// opens.
						RunningRunningData.setRunningFlag(RunningRunningData.TIMER_STOP);
						
						//保存运动数据
						RunningUtils.updateRunningData(getApplicationContext());
						
						//转去运动数据
						Intent in = new Intent(RunningPauseRunning.this, RunningRunningData.class);
						startActivity(in);

						RunningPauseRunning.this.finish();

					}
				});
				
				ib_background = (ImageButton) stub.findViewById(R.id.ib_background);
            	ib_background.setOnTouchListener(new View.OnTouchListener() {

        			@Override
        			public boolean onTouch(View v, MotionEvent event) {
        				// Background touches reach the detector assigned at the end of onCreate.
        				return mGestureDetector.onTouchEvent(event);  
        				}  
        			});
            	
			}
		});
		mGestureDetector = new GestureDetector(this, new GestureListener());  
	
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener  
    {  
    	@Override 
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {   
    	//e1为起始坐标, e2为结束坐标  
    		DianDianSportsActivity.runningActivity = "";
    		
    		RunningPauseRunning.this.finish();
    		return true;
    	   }  
    	}
}
