/*
 * Keeps mountain exercise totals and last-session values in public static fields, with
 * readRunningData loading them from a private SharedPreferences file and updateRunningData writing
 * them back. Until readRunningData runs, the fields hold their zero initial values, and
 * updateRunningData stores whatever they hold at call time. The rest are stateless helpers: number
 * formatting, great-circle distance between two coordinates, a linear calorie figure and a compact
 * text form of a coordinate list.
 */
package com.valroto.exercisewell.mountain;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.exercisewell.LatLng;

import java.text.DecimalFormat;
import java.util.List;

public class MountainUtils {

	/**
	 * Shared by every caller; readRunningData overwrites all seven and updateRunningData persists
	 * all seven.
	 */
	public static double total_distance = 0;
	public static double total_calories = 0;
	public static int total_times = 0;
	public static double last_haiba = 0;
	public static double last_distance = 0;
	public static long last_time = 0;
	public static double last_calories = 0;
	
	public static void readRunningData(Context context) {
		SharedPreferences runningData = context.getSharedPreferences("mountain_running_data.xml", Context.MODE_PRIVATE);
		// Doubles are kept as strings because SharedPreferences has no double type; a missing key
		// falls back to "0", and a non-numeric string makes Double.valueOf throw
		// NumberFormatException.
		total_distance = Double.valueOf(runningData.getString("total_distance", "0"));
		total_calories = Double.valueOf(runningData.getString("total_calories", "0"));
		total_times = runningData.getInt("total_times", 0);
		
		last_haiba = Double.valueOf(runningData.getString("last_haiba", "0"));
		last_distance = Double.valueOf(runningData.getString("last_distance", "0"));
		last_time = runningData.getLong("last_time", 0);
		last_calories = Double.valueOf(runningData.getString("last_calories", "0"));
	}
	
	public static void updateRunningData(Context context) {
		SharedPreferences runningData = context.getSharedPreferences("mountain_running_data.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor share = runningData.edit();
		share.putString("total_distance", Double.toString(total_distance));
		share.putString("total_calories", Double.toString(total_calories));
		share.putInt("total_times", total_times);
		
		share.putString("last_haiba", Double.toString(last_haiba));
		share.putString("last_distance", Double.toString(last_distance));
		share.putLong("last_time", last_time);
		share.putString("last_calories", Double.toString(last_calories));
		
		// commit stores all seven keys in one write on the calling thread.
		share.commit();
	}
	
	public static String getDoubleNumber(double num) {
		// Three decimals with DecimalFormat's default half-even rounding, e.g. 1.23456 gives
		// "1.235".
		DecimalFormat df = new DecimalFormat("0.000");  
		return df.format(num);  
	}
	
	public static String getDoubleNumber2(double num) {
		// No decimals, half-even: 2.5 gives "2" and 3.5 gives "4".
		DecimalFormat df = new DecimalFormat("0");  
		return df.format(num);  
	}
	
	private static double EARTH_RADIUS = 6378137.0; 

    /**
	 * Return the distance in meters between two points, rounded to 10^-4.
	 * 
	 * @param lat_a
	 *			current latitude
	 * @param lng_a
	 *			current longitude
	 * @param lat_b
	 *			past latitude
	 * @param lng_b
	 *			past longitude
	 * @return	the distance in meters.
	 */
    public static double gps2m( double lat_a, double lng_a, double lat_b, double lng_b )
    {
        double radLat1 = ( lat_a * Math.PI / 180.0 );
        double radLat2 = ( lat_b * Math.PI / 180.0 );
        double a = radLat1 - radLat2;
        double b = ( lng_a - lng_b ) * Math.PI / 180.0;
        // Haversine central angle in radians, with a and b the latitude and longitude differences.
        double s = 2 * Math.asin( Math.sqrt( Math.pow( Math.sin( a/2 ), 2 ) + Math.cos( radLat1 ) * Math.cos( radLat2 )
                        * Math.pow( Math.sin( b / 2 ), 2 ) ) );
        s = s * EARTH_RADIUS;
        // Rounds to four decimals: 12.345678 becomes 123456.78, rounds to 123457, then 12.3457.
        s = Math.round( s * 10000d ) / 10000d;

        return Math.abs( s );
    }
    
    public static double getCalories(double dis) {
		// Linear in dis: dis = 4 gives 9.1 × 1 × 60 = 546.
		return 9.1 * (dis / 4) * 60;
	}

    
    public static String listLatLngToString(List<LatLng> geoPoints) {
    	StringBuilder sb = new StringBuilder();
    	for(LatLng point : geoPoints)
    	{
    		// Each coordinate is scaled by 10^6 and cast to int, truncating toward zero: (1.5,
    		// -2.25) gives "1500000,-2250000;".
    		sb.append((int)(point.latitude*1e6)).append(",").append((int)(point.longitude*1e6)).append(";");
    	}
    	String result = sb.toString();
    	
    	// Drops the trailing semicolon; an empty list produces no text and becomes "0,0".
    	if(result != null && result.length() > 0)
    		result = result.substring(0, result.length()-1);
    	else
    		result = "0,0";
    	return result;
    }
    
    
}
