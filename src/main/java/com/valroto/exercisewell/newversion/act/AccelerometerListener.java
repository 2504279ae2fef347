/*
 * Receives accelerometer readings, stores each axis on the sleep activity and hands the three
 * values to its step detection. Other sensor types and accuracy changes are ignored.
 */
package com.valroto.exercisewell.newversion.act;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

class AccelerometerListener implements SensorEventListener {
	private final SleepMainActivity activity;

	AccelerometerListener(SleepMainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

			activity.lastAccelX = event.values[0];
			activity.lastAccelY = event.values[1];
			activity.lastAccelZ = event.values[2];
			// The magnitude sqrt(x²+y²+z²) is only logged and never passed on; for example x=0,
			// y=0, z=9.8 gives 9.8.
			float accelerometer = (float) Math.sqrt(activity.lastAccelX
					* activity.lastAccelX + activity.lastAccelY
					* activity.lastAccelY + activity.lastAccelZ
					* activity.lastAccelZ);
			Log.v("bed", "accelerometer=" + accelerometer);
			activity.detectStep(activity.lastAccelX, activity.lastAccelY,
					activity.lastAccelZ);
		}
	}
}
