/*
 * Receives weather results by message code and shows them in MainFragment's text views, caching
 * each value in the "sports" preferences. Code 20131212 carries current weather and then starts
 * FetchWeatherTask. That task's detail result (20131216) supplies the icon URL and the high and
 * low temperatures. Codes 201312122 and 201312123 are the PM2.5 success and failure paths; the
 * failure path shows the cached "pm2d5" value. The handler reads and writes fragment fields
 * directly, so messages must arrive on the thread that owns the fragment's views.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.R;

import model.AirQuality;
import model.WeatherResult;
import weather.WeatherData;

/**
 * Runs on its Looper's thread, updates the fragment's weather and air quality views, and caches
 * each result in the "sports" preferences.
 */
class MainFragmentWeatherHandler extends Handler {
	/**
	 * Source of the views, executor, tag and activity; the handler keeps no copy of their state.
	 */
	final MainFragment fragment;
	/**
	 * Reassigned at the start of every message; if getSharedPreferences throws, the value from the
	 * previous message stays in use.
	 */
	SharedPreferences prefs;

	MainFragmentWeatherHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after the fragment is detached are dropped, because both the views
		// and the preferences need its activity.
		if (null == fragment.getActivity()) return;
		try {
			prefs = fragment.getActivity().getSharedPreferences("sports", Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (msg.what) {
		// A null weather object skips the display and the cache, but the detail fetch below is
		// still started.
		case 20131212:
			// 获取天气
			WeatherData weather = (WeatherData) msg.obj;
			if (null != weather) {
				fragment.tvTemperature.setText(weather.getTemperature() + "\u2103");
				// A null or empty weather description leaves only the label prefix in the view.
				if (weather.getWeather() == null || "".equals(weather.getWeather())) 
				{
					fragment.tvWeather.setText("天气："); 
				} else 
				{ 
					fragment.tvWeather.setText("天气：" + weather.getWeather());
				}

				// put in storage
				Editor editor = prefs.edit();
				// The cached temperature keeps the ℃ suffix, so it can be shown again without
				// formatting.
				editor.putString("weather_degree", weather.getTemperature()
						+ "\u2103");
				editor.commit();
			}
			// Each current-weather message starts a detail fetch, whose result comes back as
			// 20131216 through fragment.mainHandler.
			fragment.executor.execute(new FetchWeatherTask(this));
			break;
		case 20131216:
			// 获取天气详细数据 
			WeatherResult weatherResult = (WeatherResult) msg.obj;
			String imgUrl = weatherResult.imageUrl;
			// 加载图标
			fragment.loadWeatherIcon(imgUrl);
			String tempHigh = weatherResult.tempHigh;
			String tempLow = weatherResult.tempLow;

			// The icon URL and both temperatures are stored in one edit, so they are written
			// together by a single commit.
			Editor editor = prefs.edit();
			editor.putString("weather_imgurl", imgUrl);
			editor.putString("temp_high", tempHigh);
			editor.putString("temp_low", tempLow);
			editor.commit();
			break;
		case 201312122:
			// 获取pm2.5数据
			AirQuality result = (AirQuality) msg.obj;
			fragment.tvPm25.setText(fragment.getString(R.string.pm25_text)
					+ result.getPm25());
			Editor editor2 = prefs.edit();
			// weather_pm caches the quality text and pm2d5 caches the reading; case 201312123
			// falls back to pm2d5.
			editor2.putString("weather_pm", result.getQuality());
			editor2.putString("pm2d5", result.getPm25());
			editor2.commit();
			break;
		// Failure from FetchAqiTask shows the last saved "pm2d5" value, or only the label when
		// none was saved.
		case 201312123:
			fragment.tvPm25.setText(fragment.getString(R.string.pm25_text) + prefs.getString("pm2d5", ""));
			Log.i(fragment.tag, "---获取失败");
			break;
		default:
			// Unknown codes go to Handler's default handling, which does nothing.
			super.handleMessage(msg);
			break;
		}

	}

}
