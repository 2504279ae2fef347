/*
 * Entry screen for cycling. The start button checks whether the GPS provider is enabled. If it is
 * not, a dialog offers to open the location settings. If it is, the button opens
 * CyclingRunningData with FROM "onClick" and closes this screen. Touches on the background image
 * go to a gesture detector. A leftward fling opens the running screen with FROM "onFling",
 * skipping the GPS check and keeping this screen beneath it. A rightward fling clears
 * runningActivity and closes this screen.
 */
package com.valroto.exercisewell.cycling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class CyclingMainActivity extends Activity {
	
	private ImageButton ib_background;
	private GestureDetector mGestureDetector;
	private Button ib_start;
	
	/**
	 * Checks only the GPS provider, so network-based location being on does not count as open.
	 */
	private boolean isOPen(final Context context) {
	    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    return gpsEnabled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycling_main);
		DianDianSportsActivity.runningActivity = ".cycling.CyclingMainActivity";
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// Only the background image feeds the detector, and the detector's result becomes
				// the touch listener's return value.
				ib_background = (ImageButton) stub.findViewById(R.id.ib_background);
				ib_background.setOnTouchListener(new View.OnTouchListener() {					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mGestureDetector.onTouchEvent(event);
					}
				});
				
				ib_start = (Button) stub.findViewById(R.id.ib_start);
				ib_start.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// With GPS off, nothing is started and runningActivity keeps its current
						// value. The user has to press start again after enabling GPS.
						if(!isOPen(getApplicationContext())) {
							AlertDialog.Builder builder = new AlertDialog.Builder(CyclingMainActivity.this);
					        builder.setMessage("开启GPS定位？");
					        builder.setTitle("提示");
					        builder.setPositiveButton("确定",
					                new android.content.DialogInterface.OnClickListener() {
										@Override
					                    public void onClick(DialogInterface dialog, int which) {
					                        dialog.dismiss();
					                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					                        // Opens the system location settings with request code
					                        // 1.
					                        startActivityForResult(intent, 1);
					                    }
					                });
					        builder.setNegativeButton("取消",
					                new android.content.DialogInterface.OnClickListener() {
					                    @Override
					                    public void onClick(DialogInterface dialog, int which) {
					                        dialog.dismiss();
					                    }
					                });
					        Dialog dialog = builder.create();
					        // Touches outside the dialog do not dismiss it, so the user has to
					        // choose one of the two buttons.
					        dialog.setCanceledOnTouchOutside(false);
					        dialog.show();
						} else {
							DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
							Intent start = new Intent(CyclingMainActivity.this, CyclingRunningData.class);
							start.putExtra("FROM", "onClick");
							startActivity(start);
							// Finishing removes the entry screen, so it is not beneath the running
							// screen on this path.
							finish();
						}
					}
				});
			}
		});
		// The detector is created after the stub listener is registered. That works because the
		// detector is only read when a touch arrives, after onCreate has returned.
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {	
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling that ends left of where it began (e1.getX() greater than e2.getX()) counts
			// as leftward.
			if(e1.getX() > e2.getX()) {
				DianDianSportsActivity.runningActivity = ".cycling.CyclingRunningData";
				Intent intent = new Intent(CyclingMainActivity.this, CyclingRunningData.class);
				intent.putExtra("FROM", "onFling");
				// Unlike the start button, this path does not finish the screen, so the entry
				// screen stays beneath the running screen.
				startActivity(intent);
			} else if(e2.getX() > e1.getX()) {
				// Closing the entry screen clears the recorded screen name to an empty string.
				DianDianSportsActivity.runningActivity = "";
				finish();
			}
			// Returns true even for a fling with no horizontal change, which does nothing.
			return true;
		}
	}
}
