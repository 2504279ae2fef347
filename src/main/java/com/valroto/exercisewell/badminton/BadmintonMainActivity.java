/*
 * Entry screen for badminton. A start button leads to the pre-session tips screen, and horizontal
 * flings on the background image either show the last session's figures or leave. Touches on the
 * background go to a GestureDetector. Its listener picks the direction by comparing the start and
 * end x of the fling.
 */
package com.valroto.exercisewell.badminton;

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

public class BadmintonMainActivity extends Activity{
	private Button ib_start;
	private ImageButton ib_background;
	
	private GestureDetector mGestureDetector;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_main);
		DianDianSportsActivity.runningActivity = ".badminton.BadmintonMainActivity";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
            	ib_background = (ImageButton)stub.findViewById(R.id.ib_background);
            	// Returning the detector's result lets it consume the touch sequence, so it can
            	// recognise a complete fling.
            	ib_background.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mGestureDetector.onTouchEvent(event);
					}
            	});
            	
            	ib_start = (Button)stub.findViewById(R.id.ib_start);
            	ib_start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent start = new Intent(BadmintonMainActivity.this, BadmintonTipsBeforeRunning.class);
						startActivity(start);
						// 设置当前界面
						DianDianSportsActivity.runningActivity = ".badminton.BadmintonTipsBeforeRunning";
						finish();
					}
            	});
            }
        });
		// Created after the stub listener is registered but before onCreate returns, so it is in
		// place before any touch reaches the listener.
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}
	

	private class GestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left swipe (start x greater than end x) opens the data screen with FROM
			// set to onFling. That screen then fills its fields from BadmintonUtils instead of
			// starting a session. Equal x values do nothing but still consume the fling.
			if(e1.getX() > e2.getX()){
				DianDianSportsActivity.runningActivity = ".badminton.BadmintonRunningData";
				Intent start = new Intent(BadmintonMainActivity.this, BadmintonRunningData.class);
				start.putExtra("FROM", "onFling");
				startActivity(start);
			}else if(e2.getX() > e1.getX()){
				// An empty runningActivity is recorded before this screen closes.
				DianDianSportsActivity.runningActivity = "";
				finish();
			}
			return true;
		}
	}
}
