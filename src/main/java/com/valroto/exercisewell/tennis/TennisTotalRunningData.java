/*
 * Watch screen that shows tennis totals from TennisUtils' static fields as they are when the
 * layout inflates; it does not load them itself. All touches go to a gesture detector, so only
 * flings act. A right-to-left fling during an active session opens the pause screen, and a
 * left-to-right fling returns to the running data screen.
 */
package com.valroto.exercisewell.tennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class TennisTotalRunningData extends Activity {
	
	private TextView tv_totaldistance_value;
	private TextView tv_totalcalories_value;
	private TextView tv_totaltimes_value;
	
	private GestureDetector mTotalRunningDataGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_total_running_data);
		DianDianSportsActivity.runningActivity = ".tennis.TennisTotalRunningData";
		// Built before any touch can arrive, since dispatchTouchEvent relies on it.
		mTotalRunningDataGestureDetector = new GestureDetector(this, new TotalRunningDataGestureListener());
		
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	tv_totaldistance_value = (TextView) stub.findViewById(R.id.tv_totaldistance_value);
            	// The view whose id names distance shows total_tennis.
            	tv_totaldistance_value.setText(Integer.toString(TennisUtils.total_tennis));
            	
            	tv_totalcalories_value = (TextView) stub.findViewById(R.id.tv_totalcalories_value);
            	// The cast truncates, so 123.9 calories shows as 123.
            	tv_totalcalories_value.setText(Integer.toString((int)TennisUtils.total_calories));
            	
            	tv_totaltimes_value = (TextView) stub.findViewById(R.id.tv_totaltimes_value);
            	tv_totaltimes_value.setText(Integer.toString(TennisUtils.total_times));
            }
        });
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches never reach super, so views in the layout get no touch events; only the detector
		// sees them.
		return mTotalRunningDataGestureDetector.onTouchEvent(event);
	}
	
	private class TotalRunningDataGestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {	
			// A right-to-left fling while the running flag is TIMER_RUNNING opens the pause screen on top;
			// this screen stays open.
			if (TennisRunningData.getRunningFlag() == TennisRunningData.TIMER_RUNNING && e1.getX() > e2.getX()){
				DianDianSportsActivity.runningActivity = ".tennis.TennisPauseRunning";
				Intent intent = new Intent(TennisTotalRunningData.this, TennisPauseRunning.class);
				startActivity(intent);
			} else if (e2.getX() > e1.getX()){
				DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";
				finish();
			}
			// Every fling is reported as handled, whichever branch ran.
			return true;
		}
	}
}
