/*
 * Fetches weather for the fragment's cityCode from a per-city URL and, only when a result with a
 * non-null imageUrl comes back, posts it to mainHandler as message 20131216; API or network
 * failures are printed and send no message at all.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.WeatherResult;

class FetchWeatherTask implements Runnable {
	final MainFragmentWeatherHandler handler;

	FetchWeatherTask(MainFragmentWeatherHandler handler) {
		this.handler = handler;
	}

	public void run() {
		WeatherResult result = null;
		try {
			String url = "http://www.weather.com.cn/data/cityinfo/" 
					+ handler.fragment.cityCode + ".html";
			result = ApiClient.fetchWeather(url);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		if (result != null && result.imageUrl != null) {
			Message msg = handler.fragment.mainHandler.obtainMessage();
			msg.obj = result;
			msg.what = 20131216;
			handler.fragment.mainHandler.sendMessage(msg);
		}
	}
}
