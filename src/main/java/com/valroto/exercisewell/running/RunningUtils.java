/*
 * Holds the running figures as static fields shared by the running screens, and loads and stores
 * them in the "running_data.xml" preferences. Also offers the number and time formatting, calorie,
 * distance and route-string helpers those screens use.
 */
package com.valroto.exercisewell.running;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.exercisewell.LatLng;

import java.text.DecimalFormat;
import java.util.List;

public class RunningUtils {
	public static double total_distance = 0;
	public static int total_times = 0;
	public static double last_speed = 0;
	public static double last_distance = 0;
	public static long last_time = 0;
	public static int last_calories = 0;

	public static void readRunningData(Context context){
		SharedPreferences data = context.getSharedPreferences("running_data.xml", Context.MODE_PRIVATE);
	     // Doubles are stored as strings, because SharedPreferences has no double type, and parsed
	     // back here; a missing key gives 0.
	     total_distance = Double.valueOf((data.getString("total_distance", "0")));
		 total_times = data.getInt("total_times" , 0);
		 last_speed = Double.valueOf((data.getString("last_speed", "0")));
		 last_distance = Double.valueOf((data.getString("last_distance", "0")));
		 last_time = data.getLong("last_time" , 0);
		 last_calories = data.getInt("last_calories" , 0);
	}

	public static void updateRunningData(Context context){
		SharedPreferences data = context.getSharedPreferences("running_data.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putString("total_distance", Double.toString(total_distance));
		editor.putInt("total_times", total_times);
		editor.putString("last_speed", Double.toString(last_speed));
		editor.putString("last_distance", Double.toString(last_distance));
		editor.putLong("last_time", last_time);
		editor.putInt("last_calories", last_calories);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public static String getDoubleNumber(double num){
        // Always two decimals, for example 3.14159 gives "3.14" and 2 gives "2.00".
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(num);
	}

	// calories burned for a distance in km
	public static double getCalories(double dis){
		double ret = 0;
		if(dis != 0)
			ret = (Math.round(9.441250000000002 * (60 * dis / 8.0)));
		return ret;
	}

	public static String showTimeCount(long time){
		// 360000 s (100 h) or more would need three hour digits, so it shows all zeros.
		if(time>=360000){
			return "00:00:00";
		}
		long hourc;
		long minuec;
		long secc;
		String hour;
		String minue;
		String sec;
		// Each part gets a "0" prefix and keeps its last two characters. 3725 s gives 1 h, 2 min
		// and 5 s, which prints as "01:02:05".
		hourc=time/3600;
		hour="0"+hourc;
		hour=hour.substring(hour.length()-2,hour.length());
 
		minuec=(time-hourc*3600)/60;
		minue="0"+minuec;
		minue=minue.substring(minue.length()-2,minue.length());
 
		secc=(time-hourc*3600-minuec*60)/1;
		sec="0"+secc;
		sec=sec.substring(sec.length()-2,sec.length());
		return hour+":"+minue+":"+sec;
		
	}
	
    /**
     * Earth radius in metres, so gps2m returns metres.
     */
    private static double EARTH_RADIUS = 6378137;
	// 根据两个位置的经纬度，来计算两地的距离（单位为米）
	public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		double radLat1 = (lat_a * Math.PI/180.0);
		double radLat2 = (lat_b * Math.PI/180.0);
		double a = radLat1 - radLat2;            
		double b = (lng_a - lng_b) * Math.PI/180.0;            
		// Haversine great-circle angle between the two points in radians; multiplying by the
		// radius gives metres.
		double s = 2 * Math.asin(Math.sqrt(
			Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));            
		s = s * EARTH_RADIUS;            
		// Rounds to four decimals, that is 0.1 mm.
		s = Math.round(s * 10000) / 10000.0;            
		return  Math.abs(s);
	}
	
	
	/** 
	 * 集合数据转换为string
	 * @param geoPoints  集合
	 */
	public static String listLatLngToString(List<LatLng> geoPoints){
		StringBuilder sbs = new StringBuilder();
		for(LatLng geo : geoPoints){
			// Each point becomes integer microdegrees, truncated: (31.5, 121.25) gives
			// "31500000,121250000;".
			sbs.append((int)(geo.latitude*1e6)).append(",").append((int)(geo.longitude*1e6)).append(";");
		}
		String content = sbs.toString();
		if(content!=null &&  content.length()>0){
			// Removes the trailing ";". An empty list gives "0,0" instead.
			content = content.substring(0, content.length()-1);
		}else{
			content="0,0";
		}
		return content;
		
	}
	
}
