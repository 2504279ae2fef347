/*
 * Shows the stored cycling totals (distance, calories cut to an integer, and ride count), read
 * from CyclingUtils once the watch layout inflates, and navigates only by swipes. In sportsVersion
 * mode, a right-to-left swipe during a running ride opens the pause screen, and a left-to-right
 * swipe finishes this screen. Otherwise only the left-to-right swipe acts.
 */
package com.valroto.exercisewell.cycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class CyclingTotalRunningData extends Activity {

	private TextView tv_totaldistance_value;
	private TextView tv_totalcalories_value;
	private TextView tv_totaltimes_value;
	
	//手势监听器
	private GestureDetector mTotalRunningDataGestureDetector;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_total_running_data);
		
		DianDianSportsActivity.runningActivity = ".cycling.CyclingTotalRunningData";
		//手势监听器
		mTotalRunningDataGestureDetector = new GestureDetector(this,
				new TotalRunningDataGestureListener());
		
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	tv_totaldistance_value = (TextView)stub.findViewById(R.id.tv_totaldistance_value);
            	// The totals are read once here, so they don't change while this screen stays
            	// open.
            	tv_totaldistance_value.setText(CyclingUtils.getDoubleNumber(CyclingUtils.total_distance));
            	tv_totalcalories_value = (TextView)stub.findViewById(R.id.tv_totalcalories_value);
            	tv_totalcalories_value.setText(Integer.toString((int) CyclingUtils.total_calories));
            	tv_totaltimes_value = (TextView)stub.findViewById(R.id.tv_totaltimes_value);
            	tv_totaltimes_value.setText(Integer.toString(CyclingUtils.total_times));
            }
            
        });
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mTotalRunningDataGestureDetector.onTouchEvent(ev);
	}
	
	private class TotalRunningDataGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if(DianDianSportsActivity.sportsVersion){
				// The ride state comes from CyclingRunningData's static flag, so while a ride is
				// paused or stopped a right-to-left swipe does nothing.
				if (CyclingRunningData.getRunningFlag() == CyclingRunningData.TIMER_RUNNING && e1.getX() > e2.getX() ){
					DianDianSportsActivity.runningActivity = ".cycling.CyclingPauseRunning";
					Intent intent = new Intent(CyclingTotalRunningData.this, CyclingPauseRunning.class);
					CyclingTotalRunningData.this.startActivity(intent);
				} else if(e2.getX() > e1.getX()) {
					DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
					// The current-screen field is set back to the ride screen's name, because
					// finishing returns to the activity below this one.
					CyclingTotalRunningData.this.finish();
				}
			}else{
				if(e2.getX() > e1.getX()) {
					DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
					CyclingTotalRunningData.this.finish();
				}
			}
				
			return true;
		}
		
	}

}
