/*
 * Dispatches HomeFragment's UI messages by what code: step and sport state refreshes, coin text,
 * the avatar, the coins dialog, weather, air quality and the city name. Every message is dropped
 * while the fragment has no activity. Otherwise the "sports" preferences are fetched first so that
 * cases can read and cache values there. Weather and air quality results update the fragment's
 * views and are written back to preferences, and codes without a case go to Handler's default
 * handling.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ShowCoinsDialog;
import com.valroto.exercisewell.pedometer.ImageWorkerBuilder;
import storage.ImageWorker;
import model.AirQuality;
import model.WeatherResult;
import weather.WeatherData;

class WeatherHandler extends Handler {

	final HomeFragment fragment;
	/**
	 * Refreshed on each message; if getSharedPreferences throws, the previous value stays, and it
	 * is null before the first successful fetch.
	 */
	SharedPreferences preferences;
			
	WeatherHandler(HomeFragment fragment) {
		this.fragment  = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() != null) {
			try {
				preferences = fragment.getActivity().getSharedPreferences("sports", Context.MODE_PRIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		    switch (msg.what) {
		    case 3:
		    	Log.i("name.bagi.levente.pedometer.StepService", "handle receive");
		    	fragment.updateSteps();
		    	break;
		    case 4 :
		    	Log.i("name.bagi.levente.pedometer.StepService", "Shandle receive");
		    	// obj must be an Intent with a "useredit" bundle extra; a null bundle throws on
		    	// getBoolean.
		    	Intent editIntent = (Intent) msg.obj;
		    	Bundle bundle = editIntent.getBundleExtra("useredit");
		    	
		    	@SuppressWarnings("unused")
				boolean isFaceChanged = bundle.getBoolean("isfacechanged");
		    	@SuppressWarnings("unused")
				String mName = bundle.getString("username");
		    	
		    	break;
		    case 9 :
		    	fragment.updateSportState();
		    	break;
		    case 6:
		    	int coins = msg.arg1;
		    	break;
		    case 16:
		    	fragment.updateDisplay(1);
		    	break;
		    case 17:
		    	fragment.statusView.setText("");
		    	break;
		    case 18:
		    	break;
		    case 19:
		    	break;
		    case 121:
		    	// obj must be a non-null Boolean, since unboxing null throws. With LoginOption
		    	// false the man drawable is shown; otherwise a drawable chosen by sex is set as a
		    	// placeholder before the worker loads the avatar URL into the same view, and any
		    	// sex other than "man" gets the woman drawable.
		    	boolean isCached =(Boolean) msg.obj;
		    	if (isCached) {
		    		ImageWorker worker = new ImageWorkerBuilder(fragment.getActivity(), 0, 0)
					.build();

					if (!SportsApp.getInstance().LoginOption) {
						fragment.avatarView.setImageResource(R.drawable.man);
					}else {
						String sex = SportsApp.getInstance().getSportUser().getSex();
						if (sex.equals("man")) {
							fragment.avatarView.setImageResource(R.drawable.man);
						}else {
							fragment.avatarView.setImageResource(R.drawable.woman);
						}
						worker.load(SportsApp.getInstance().getSportUser().getAvatarUrl(),
								fragment.avatarView, null, null, false);
					}
		    		
		    	}
		    	
		    	break;
		    case 122:
		    	int coin = msg.arg1;
		    	fragment.showText(coin + "");
		    	break;
		    case 123:
		    	fragment.resetCoins();
		    	break;
		    case 256:
		    	Intent coinsIntent = new Intent(fragment.getActivity(), ShowCoinsDialog.class);
		    	coinsIntent.putExtra("message", fragment.getString(R.string.new_user_tips));
		    	fragment.startActivity(coinsIntent);
		    	break;
		    case 20131212: // weather forecast
		    	WeatherData data = (WeatherData)msg.obj;
				if (data != null) {		
					String tempL = data.getLowTemp();
					String tempH = data.getHighTemp();
					// Both temperatures must be non-empty, e.g. low "3" and high "12" show
					// "3°~12°"; if either is missing the text is cleared.
					if (tempL == null || "".equals(tempL) || tempH == null || "".equals(tempH)) {
						fragment.temperatureView.setText("");
					} else {
						fragment.temperatureView.setText(data.getLowTemp() + "°~" + data.getHighTemp() + "°");
					}
					
					String weather = data.getWeather();
					if (weather == null || "".equals(weather)) {
						fragment.weatherView.setText("");
					} else {
						fragment.weatherView.setText("天气 : " + data.getWeather());
					}
									
					// The cached degree holds only the high temperature, e.g. "12°", and is
					// written as given even when the views above were cleared.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("weather_degree", data.getHighTemp() + "°");
					editor.putString("weather_content", data.getWeather());
					editor.commit();
				} else {
					fragment.temperatureView.setText("");
					fragment.weatherView.setText("");
				}
				break;
			case 20131216: // weather image and temperatures
				// obj must be a non-null WeatherResult; its image URL and both temperatures are
				// stored as received.
				WeatherResult result = (WeatherResult)msg.obj;
				String url = result.imgUrl;
				fragment.setWeatherImage(url);
				
				String high = result.tempHigh;
				String low = result.tempLow;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("weather_imgurl", url);
				editor.putString("temp_high", high);
				editor.putString("temp_low", low);
				editor.commit();
				break;
			case 201312122: // air quality loaded
				AirQuality aqi = (AirQuality) msg.obj;
				if (aqi != null) {
					// The PM2.5 text is shown only when the AQI field is non-empty, e.g. AQI "85"
					// with PM2.5 "60" shows "60", while an empty AQI shows "0".
					if (aqi.getAqi() != null && !"".equals(aqi.getAqi())) {
						fragment.pm25View.setText(aqi.getPm25());
					} else {
						fragment.pm25View.setText("0");
					}
				} else {
					fragment.pm25View.setText("0");
				}
				
				// Only a loaded result is cached; without one the stored values stay.
				if (aqi != null) {
					SharedPreferences.Editor ed = preferences.edit();
					ed.putString("weather_pm", aqi.getAqi());
					ed.putString("pm2d5", aqi.getPm25());
					ed.commit();
				}
				break;
			case 201312123: // air quality request failed, show the cached value
				// "0" is shown when no PM2.5 value has been cached yet.
				fragment.pm25View.setText(preferences.getString("pm2d5", "0"));
				Log.i("name.bagi.levente.pedometer.StepService", "---获取失败");
				break;
			case 20141106: // city name ready
				// prepareCityName is called before getCityName reads the name that is shown.
				fragment.prepareCityName();
				String cityName = fragment.getCityName();
				fragment.showText(cityName);
				break;
		    default:
		    	super.handleMessage(msg);
		    }
		}
	    
	    
	}

}
