/*
 * Fetches air-quality data for the city name saved under "cityname" in the "sports" preferences
 * and posts the outcome to the fragment's mainHandler. A result with a PM2.5 value goes out as
 * message 201312122 carrying the AirQuality object; anything else becomes the empty message
 * 201312123. As a Runnable it may run off the main thread, so results reach the UI only through
 * mainHandler.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.AirQuality;

class FetchAqiTask implements Runnable {
	final MainFragment fragment;

	FetchAqiTask(MainFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		AirQuality result = null;
		// Read once: the fragment may detach (getActivity() null) before this runs, and then
		// there is nothing to fetch for.
		Context context = fragment.getActivity();
		if (context == null) {
			return;
		}
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"sports", Context.MODE_PRIVATE);
			prefs.getString("cityname", "");
			String url = "http://www.pm25.in/api/querys/only_aqi.json?city=" + prefs.getString("cityname", "") + "&token=YOUR_PM25_TOKEN&stations=no";
			result = ApiClient.fetchAirQuality(url);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		// API and network exceptions leave result null, and a null or empty PM2.5 string is
		// handled the same way as a failed fetch.
		if (result == null || TextUtils.isEmpty(result.getPm25())) {
			fragment.mainHandler.sendEmptyMessage(201312123);
		} else {
			Message msg = fragment.mainHandler.obtainMessage();
			msg.obj = result;
			msg.what = 201312122;
			fragment.mainHandler.sendMessage(msg);
		}
	}
}
