/*
 * Binding callback for the pedometer service. On connect, it stores the service, gives it the
 * activity's progress listener and starts it. On disconnect, it clears the reference.
 */
package com.valroto.exercisewell;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.exercisewell.newversion.PedometerBinder;

class SyncServiceConnection implements ServiceConnection{

	final MainFragmentActivity activity;
	SyncServiceConnection(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	
	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder binder) {
		activity.pedometerService=((PedometerBinder)binder).getService();
        // The listener is set first so it is in place when the service starts.
        activity.pedometerService.setProgressListener(activity.progressListener);
        activity.pedometerService.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		activity.pedometerService=null;
	}

}
