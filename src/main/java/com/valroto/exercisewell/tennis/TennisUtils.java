/*
 * Process-wide static copy of tennis totals and last-session values, backed by the
 * tennis_running_data.xml preferences. readRunningData overwrites every field from storage, and
 * updateRunningData writes every field back. If a caller updates without reading first, the stored
 * values are replaced by the in-memory defaults of 0.
 */
package com.valroto.exercisewell.tennis;

import android.content.Context;
import android.content.SharedPreferences;

public class TennisUtils {
	public static int total_tennis = 0;
	public static double total_calories = 0;
	public static int total_times = 0;
	public static int last_tennis = 0;
	public static long last_time = 0;
	public static double last_calories = 0;
	
	//读取数据
	public static void readRunningData(Context context){
		SharedPreferences sp = context.getSharedPreferences("tennis_running_data.xml", Context.MODE_PRIVATE);
		total_tennis = sp.getInt("total_tennis", 0);
		// Doubles are kept as strings because SharedPreferences has no double type; the default
		// "0" parses to 0.0, and text that does not parse throws NumberFormatException.
		total_calories = Double.valueOf(sp.getString("total_calories", "0"));
		total_times = sp.getInt("total_times", 0);
		last_tennis = sp.getInt("last_tennis", 0);
		last_time = sp.getLong("last_time", 0);
		last_calories = Double.valueOf(sp.getString("last_calories", "0"));
	}
	
	//更新数据
	public static void updateRunningData(Context context){
		SharedPreferences sp = context.getSharedPreferences("tennis_running_data.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("total_tennis", total_tennis);
		editor.putString("total_calories", Double.toString(total_calories));
		editor.putInt("total_times", total_times);
		editor.putInt("last_tennis", last_tennis);
		editor.putLong("last_time", last_time);
		editor.putString("last_calories", Double.toString(last_calories));
		// commit writes synchronously before returning.
		editor.commit();
	}
}
