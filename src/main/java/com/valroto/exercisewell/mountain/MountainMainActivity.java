/*
 * Runs the start screen of mountain mode. Once the WatchViewStub inflates, the start button checks
 * whether GPS is on. If it is, the button opens MountainRunningData with the extra FROM set to
 * "onClick" and finishes; if not, a dialog offers to open the location settings. Touches on the
 * background image go to a GestureDetector. A right-to-left fling opens the data screen with FROM
 * set to "onFling", and a left-to-right fling clears the runningActivity marker and closes this
 * screen. Each path that opens another screen sets the shared marker first.
 */
package com.valroto.exercisewell.mountain;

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

/**
 * 登山首页
 */
public class MountainMainActivity extends Activity {

	/**
	 * Built at the end of onCreate. The touch listener reads it only when a touch arrives, which
	 * comes after onCreate has returned.
	 */
	private GestureDetector mGestureDetector;
	private ImageButton ib_background;
	private Button ib_start;

	/**
	 * Reports only whether the GPS provider is enabled; other location providers are not checked.
	 */
	private boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return gps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mountain_main);
		DianDianSportsActivity.runningActivity = ".mountain.MountainMainActivity";
		WatchViewStub wv = (WatchViewStub) findViewById(R.id.watch_view_stub);
		wv.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				ib_background = (ImageButton) stub
						.findViewById(R.id.ib_background);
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

						if (isOPen(getApplicationContext())) {
							DianDianSportsActivity.runningActivity = ".mountain.MountainRunningData";
							Intent intent = new Intent(MountainMainActivity.this,
									MountainRunningData.class);
							// The FROM extra tells the data screen how it was opened: "onClick"
							// here, "onFling" from the gesture path.
							intent.putExtra("FROM", "onClick");
							startActivity(intent);
							// This path finishes the start screen, unlike the fling path below.
							MountainMainActivity.this.finish();
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MountainMainActivity.this);
							builder.setMessage("开启GPS定位？");
							builder.setTitle("提示");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											Intent intent = new Intent(
													Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											// The GPS check runs only inside the start button's
											// click handler, so after returning from settings the
											// user must tap start again.
											startActivityForResult(intent, 1);

										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							Dialog mDialog = builder.create();
							// A tap outside the dialog does not close it, so the user must pick
							// one of the two buttons.
							mDialog.setCanceledOnTouchOutside(false);
							mDialog.show();
						}

					}
				});
			}
		});
		mGestureDetector = new GestureDetector(this, new GestureListener());
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Example: down at x=200 and up at x=50 gives 200 > 50, a right-to-left fling, which
			// opens the data screen and leaves this one open underneath. If both x values are
			// equal, neither branch runs.
			if (e1.getX() > e2.getX()) {// 从右向左滑动
				DianDianSportsActivity.runningActivity = ".mountain.MountainRunningData";
				Intent intent = new Intent(MountainMainActivity.this,
						MountainRunningData.class);
				intent.putExtra("FROM", "onFling");
				startActivity(intent);
			} else if (e2.getX() > e1.getX()) {// 从左到右
				// The marker is cleared so no screen is named as running once the start screen
				// closes.
				DianDianSportsActivity.runningActivity = "";
				MountainMainActivity.this.finish();
			}
			// Every fling counts as handled, whichever branch ran.
			return true;
		}

	}

}
