/*
 * On connection, takes the service from the PedometerBinder, gives it the activity's progress
 * listener and starts it. On an unexpected disconnect the reference is cleared.
 */
package com.valroto.exercisewell.map;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.exercisewell.newversion.PedometerBinder;

class SportServiceConnection implements ServiceConnection {
    final SportingMapActivityGaode activity;

    SportServiceConnection(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.pedometerService = ((PedometerBinder) service).getService();
        this.activity.pedometerService.setProgressListener(this.activity.progressListener);
        this.activity.pedometerService.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Code that uses pedometerService must handle null after a disconnect.
        this.activity.pedometerService = null;
    }
}
