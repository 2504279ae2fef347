/*
 * Feeds platform location updates into the activity. Each new fix resets the lost-fix counter and
 * sets the signal level to 10 before handleLocation runs, and enabling a provider replays that
 * provider's last known location. Provider-disabled and status changes are ignored.
 */
package com.valroto.exercisewell.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GaodeLocationListener implements LocationListener {
    final SportingMapActivityGaode activity;

    GaodeLocationListener(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.activity.lostLocationCount = 0;
        this.activity.signalLevel = 10;
        this.activity.handleLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        this.activity.handleLocation(this.activity.locationManager.getLastKnownLocation(provider));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
