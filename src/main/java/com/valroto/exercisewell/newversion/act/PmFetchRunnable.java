/*
 * Fetches air quality for the city stored under "cityname" in the "sports" preferences and reports
 * it to the fragment's handler. A result with a non-empty PM2.5 value is sent as what 201312122
 * with the AirQuality object. A failed call, a null result or an empty PM2.5 value sends the empty
 * message 201312123, which WeatherHandler answers with the cached value.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.AirQuality;

class PmFetchRunnable implements Runnable {

	final HomeFragment fragment;
	
	PmFetchRunnable(HomeFragment homeFragment) {
		fragment = homeFragment;
	}
	
	public void run() {
		AirQuality aqi = null;
		// Read once: the fragment may detach (getActivity() null) before this runs, and then
		// there is nothing to fetch for.
		Context context = fragment.getActivity();
		if (context == null) {
			return;
		}
				
		try {
			// With no stored city name the city parameter is sent empty.
			String url = "http://www.pm25.in/api/querys/only_aqi.json?city="
					+ context.getSharedPreferences("sports", Context.MODE_PRIVATE)
							.getString("cityname", "") + "&token="
					+ "YOUR_PM25_TOKEN" + "&stations=no";
			aqi = ApiClient.fetchAirQuality(url);
		} catch (ApiException e) {
			aqi = null;
			e.printStackTrace();
		} catch (NetworkException e){
			aqi = null;
			e.printStackTrace();
		}
			
		if (aqi == null || TextUtils.isEmpty(aqi.getPm25())) {
			fragment.handler.sendEmptyMessage(201312123);
		} else {
			Message msg = fragment.handler.obtainMessage();
			msg.obj = aqi;
			msg.what = 201312122;
			fragment.handler.sendMessage(msg);
		}
	}

}
