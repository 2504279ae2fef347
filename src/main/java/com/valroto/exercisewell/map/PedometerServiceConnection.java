/*
 * Binds SportingMapActivity to the pedometer service. On connect it stores the service, registers
 * the activity's progress listener and starts counting; on disconnect it clears the reference.
 */
package com.valroto.exercisewell.map;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.exercisewell.newversion.PedometerBinder;

class PedometerServiceConnection implements ServiceConnection {

	final SportingMapActivity activity;

	PedometerServiceConnection(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.pedometerService = ((PedometerBinder) binder).getService();
		// Registering before startCounting lets the first counts reach the listener.
		activity.pedometerService.registerListener(activity.progressListener);
		activity.pedometerService.startCounting();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.pedometerService = null;
	}
}
