/*
 * Entry screen for golf. The start button opens GolfTipsBeforeRunning and finishes this screen. A
 * fling on the background ImageButton goes through a GestureDetector. A right-to-left fling opens
 * GolfRunningData on top while this screen stays open. A left-to-right fling clears
 * DianDianSportsActivity.runningActivity and closes the screen. Every path writes the name of the
 * screen being shown next into runningActivity before it changes screens.
 */
package com.valroto.exercisewell.golf;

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

public class GolfMainActivity extends Activity {
	
	private ImageButton ib_background;
	private Button ib_start;
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golf_main);
		DianDianSportsActivity.runningActivity=".golf.GolfMainActivity";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
	    stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
	      @Override
	      public void onLayoutInflated(WatchViewStub stub) {
	        
	        ib_background=(ImageButton) stub.findViewById(R.id.ib_background);
	        ib_background.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// mGestureDetector is assigned at the end of onCreate. Touches are only
					// delivered after onCreate returns, so it is set by the time this runs.
					return mGestureDetector.onTouchEvent(event);
				}
	        	
	        });
	        
	        ib_start=(Button) stub.findViewById(R.id.ib_start);
	        ib_start.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DianDianSportsActivity.runningActivity=".golf.GolfTipsBeforeRunning";
					Intent intent = new Intent(GolfMainActivity.this,GolfTipsBeforeRunning.class);
					startActivity(intent);
					// Finishing here means going back from the tips screen does not return to this
					// one.
					GolfMainActivity.this.finish();
				}
	        	
	        });
	      }
	    });
	    
	    // Built after the stub listener is registered; see the touch listener above for why the
	    // order is harmless.
	    mGestureDetector = new GestureDetector(this, new GestureListener());  
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener{  
		  
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
	        // e1 is the down event and e2 the current one, so a fling from x=200 to x=50 means a
	        // leftward swipe.
	        if (e1.getX() > e2.getX()) {  
	        	DianDianSportsActivity.runningActivity=".golf.GolfRunningData";
	        	Intent intent = new Intent(GolfMainActivity.this,GolfRunningData.class);
	        	// Tags the launch with FROM=onFling. This activity is not finished, so it remains
	        	// beneath GolfRunningData.
	        	intent.putExtra("FROM", "onFling");
				startActivity(intent);
	        } 
	        else if (e2.getX() > e1.getX()) {  
	        	DianDianSportsActivity.runningActivity="";
	        	GolfMainActivity.this.finish();
	        }  
	        
	        // Equal X positions match neither branch, but the fling is still reported as consumed.
	        return true;  
	    }  
	}
	
	
}
