/*
 * Stores each Baidu location fix into LocationHolder as decimal strings, and a null fix clears
 * both to empty strings. A non-null fix also sets SportMain.locating to false if it was true, so
 * the flag only drops after a real fix.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valroto.exercisewell.login.LocationHolder;
import com.valroto.exercisewell.login.SportMain;

public class LocationReceiver implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if (bdLocation == null) {
			LocationHolder.latitude = "";
			LocationHolder.longitude = "";
		} else {
			LocationHolder.latitude = Double.toString(bdLocation.getLatitude());
			LocationHolder.longitude = Double.toString(bdLocation.getLongitude());

			Log.i("location", "这里" + bdLocation.getLatitude() + "," + bdLocation.getLongitude());

			if (SportMain.locating) {
				SportMain.locating = false;
			}
		}
	}
	
}
