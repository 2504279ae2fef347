/*
 * Keeps cycling statistics in public static fields that any code in the process can read and
 * change, with no locking. readRunningData loads those fields from the private preferences file
 * "cycling_running_data.xml" and updateRunningData writes them back under the same keys. Doubles
 * are stored as strings, because SharedPreferences has no double type. The remaining static
 * helpers format numbers, measure distance between coordinates, estimate calories and encode a
 * track as text.
 */
package com.valroto.exercisewell.cycling;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.exercisewell.LatLng;

import java.text.DecimalFormat;
import java.util.List;

public class CyclingUtils {
	
	public static double total_distance=0.00;//公里,总共骑行的距离
	public static double total_calories=0.00;//千卡,总共消耗的卡路里
	public static int total_times=0;//总共骑行次数
	public static double last_speed=0.00;//公里/小时,上次骑行的平均速度
	public static double last_distance=0.00;//公里,上次骑行的距离
	public static long last_time=0;//毫秒,上次骑行的时间
	public static double last_calories = 0.00;//千卡,上次骑行的卡路里
	
	/**
	 * Until this runs, the fields keep their initial zeros or whatever values were last assigned.
	 * Missing keys fall back to "0" or 0. A stored string that is not a number makes
	 * Double.valueOf throw NumberFormatException.
	 */
	public static void readRunningData(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("cycling_running_data.xml",Context.MODE_PRIVATE);
		total_distance=Double.valueOf(sp.getString("total_distance", "0"));
		total_calories=Double.valueOf(sp.getString("total_calories", "0"));
		total_times=sp.getInt("total_times", 0);
		
		last_speed=Double.valueOf(sp.getString("last_speed", "0"));
		last_distance=Double.valueOf(sp.getString("last_distance", "0"));
		last_time=sp.getLong("last_time", 0);
		last_calories=Double.valueOf(sp.getString("last_calories", "0"));
	}
	
	public static void updateRunningData(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("cycling_running_data.xml",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("total_distance", Double.toString(CyclingUtils.total_distance));
		editor.putString("total_calories", Double.toString(CyclingUtils.total_calories));
		editor.putInt("total_times", CyclingUtils.total_times);
		
		editor.putString("last_speed", Double.toString(CyclingUtils.last_speed));
		editor.putString("last_distance", Double.toString(CyclingUtils.last_distance));
		editor.putLong("last_time", CyclingUtils.last_time);
		editor.putString("last_calories", Double.toString(CyclingUtils.last_calories));
		
		// commit writes to disk synchronously before returning, so the values are saved by the
		// time the caller continues.
		editor.commit();
	}
	
	/**
	 * 传入一个double,返回一个String,保留三位小数
	 * @param tempdouble
	 * @return
	 */
	public static String getDoubleNumber(double tempdouble){
		// "0.000" always prints three decimals using default HALF_EVEN rounding, so 1.5 becomes
		// "1.500". The separator comes from the default locale.
		DecimalFormat df=new DecimalFormat("0.000");
		return df.format(tempdouble);
	}
	
	/**
	 * Metres; this is the WGS84 equatorial radius, so gps2m returns metres.
	 */
	private static double EARTH_RADIUS = 6378137.0;
	/**
	   * 传入经纬坐标,返回距离
	   * @param lat_a
	   * @param lng_a
	   * @param lat_b
	   * @param lng_b
	   * @return 米
	   */
	  public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
	    double radLat1 = (lat_a * Math.PI / 180.0);
	    double radLat2 = (lat_b * Math.PI / 180.0);
	    double a = radLat1 - radLat2;
	    double b = (lng_a - lng_b) * Math.PI / 180.0;
	    // Haversine central angle in radians; moving 1 degree of latitude at the same longitude
	    // gives about 0.0174533 rad, or about 111319.49 m after the next line.
	    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
	    s = s * EARTH_RADIUS;
	    // Rounds to four decimal places of a metre.
	    s = Math.round(s * 10000) / 10000.0;
	    return Math.abs(s);
	  }

	/**
	 * 根据骑行距离计算卡路里
	 * @param dis
	 * @return
	 */
	public static double getCalories(double dis){
		double kal=0.00;
		// Works out to 30.46875 per unit of dis, so dis = 20 gives 609.375.
		kal = 65.0*(dis/20.0)*9.375;
		return kal;
	}
	
	/**
	 * 将List<LatLng> 转成字符串
	 * @param lines_array
	 * @return
	 */
	public static String listLatLngToString(List<LatLng> lines_array){
		StringBuilder sb = new StringBuilder();
		for(LatLng geoPoint : lines_array){
			// Each point becomes integer microdegrees, truncated toward zero by the cast, for
			// example (0.5, 1.25) gives "500000,1250000;".
			sb.append((int)(geoPoint.latitude*1e6)).append(",").append((int)(geoPoint.longitude*1e6)).append(";");
		}
		String temp=sb.toString();
		if(temp!=null && temp.length()>0){
			// Drops the trailing ';'. An empty list reaches the else branch and yields "0,0".
			return temp.substring(0,temp.length()-1);
		}else{
			return "0,0";
		}
	}
}
