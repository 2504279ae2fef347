/*
 * Forwards Android location updates to SportingMapActivity.handleLocation; a real fix also resets
 * locationFailures to 0 and sets locationRetries back to 10.
 */
package com.valroto.exercisewell.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {

	final SportingMapActivity activity;

	LocationUpdateListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.locationFailures = 0;
		activity.locationRetries = 10;
		activity.handleLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// getLastKnownLocation can return null, so handleLocation may receive null here.
		activity.handleLocation(activity.locationManager
				.getLastKnownLocation(provider));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
