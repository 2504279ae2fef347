/*
 * Collects heart-rate readings while this screen is open and turns them into a mahjong fortune
 * when the button is pressed. onCreate registers for the default heart-rate sensor and finishes at
 * once if there is none. Each reading is appended to mHeartRates with a timestamp and also kept as
 * currentXinlv. The button passes all samples gathered so far to MahjongFortune.evaluate and opens
 * MahjongShowResult with the latest rate, the message and the lucky judge as extras.
 * DianDianSportsActivity.runningActivity is set to name the screen in front and is cleared when
 * this one is destroyed.
 */
package com.valroto.exercisewell.mahjong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;
import com.norriro.smart.sdk.android.mahjong.FortuneEvaluation;
import com.norriro.smart.sdk.android.mahjong.HeartRateSample;
import com.norriro.smart.sdk.android.mahjong.MahjongFortune;

import java.util.ArrayList;
import java.util.List;

public class MahjongMainActivity  extends Activity implements SensorEventListener {
	
	private String TAG = "diandianmahjong";
	private SensorManager mSensorManager;
	private Button btn_start;
	private MahjongFortune mf;
	private FortuneEvaluation result;
	/**
	 * Grows with every reading and is cleared only in onCreate and onDestroy, so each evaluation
	 * sees every sample since the screen opened.
	 */
	private List<HeartRateSample> mHeartRates;
	/**
	 * Most recent reading in whole beats; stays 0 until the first sensor event.
	 */
	private int currentXinlv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mahjong_main);
		DianDianSportsActivity.runningActivity = ".mahjong.MahjongMainActivity";
		currentXinlv = 0;
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// The button exists only after the stub inflates its round or square layout, so it
				// is looked up and wired here.
				btn_start = (Button) stub.findViewById(R.id.btn_start);
				btn_start.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						result = getMahjongFortuneEvaluation();
						// A null evaluation leaves the user on this screen without feedback.
						if (result != null) {
							DianDianSportsActivity.runningActivity = ".mahjong.MahjongShowResult";
							Intent intent = new Intent(MahjongMainActivity.this, MahjongShowResult.class);
							intent.putExtra("xinlv", currentXinlv);
							intent.putExtra("message", result.getMessage());
							// Sent as a String because the result screen reads it with
							// getStringExtra and shows it directly as text.
							intent.putExtra("lucky_judge", Integer.toString(result.getLuckyJudge()));
							Log.e(TAG, "message : " + result.getMessage() + ", lucky_judge : " + result.getLuckyJudge());
							startActivity(intent);
						}
					}
				});
			}
		});
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
            Sensor mHeartRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            // finish() does not return from onCreate, so the lines after this block still run;
            // that keeps mHeartRates non-null for the clear() in onDestroy.
            if (mHeartRateSensor == null) { //does not support heart rate sensor
                DianDianSportsActivity.runningActivity = "";
                Toast t = Toast.makeText(this, "heart rate sensor not support", Toast.LENGTH_SHORT);
                t.show();
                finish();
            } else {
                mSensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            DianDianSportsActivity.runningActivity = "";
            finish();
        }
		mf = new MahjongFortune();
		mHeartRates = new ArrayList<HeartRateSample>();
		
		mHeartRates.clear();
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSensorManager != null) {
            // Stops readings so no more samples are added after the screen is gone.
            mSensorManager.unregisterListener(this);
        }

		mHeartRates.clear();
		DianDianSportsActivity.runningActivity = "";
	}


	/**
	 * 获得麻将运势评估
	 * @return 麻将评估结果
	 * @see com.norriro.smart.sdk.android.mahjong.FortuneEvaluation
	 */
	private FortuneEvaluation getMahjongFortuneEvaluation() {
		int hrSize = mHeartRates.size();
		//if no heartrate data recorded, add one placeholder sample
		if(hrSize == 0){
			// A single sample of 0 at the current time makes sure evaluate never gets an empty
			// array. This placeholder stays in the list, so later evaluations include it along
			// with any real readings.
			mHeartRates.add(new HeartRateSample(System.currentTimeMillis(), 0));
			hrSize = mHeartRates.size();
		}
		HeartRateSample[] sample = mHeartRates.toArray(new HeartRateSample[hrSize]);
		return mf.evaluate(sample);
	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) {
			// The float reading is cast to int, so 72.9 becomes 72.
			currentXinlv = (int) event.values[0];
            Log.e(TAG, "Time : " + System.currentTimeMillis() + ", Heart rate : " + (int) event.values[0]);
            mHeartRates.add(new HeartRateSample(System.currentTimeMillis(), (int) event.values[0]));
        }
		
	}

	/**
	 * Accuracy changes are ignored; every reading is recorded whatever its accuracy.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
