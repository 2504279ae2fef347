/*
 * Holds badminton totals and last-session values in static fields that every screen reads and
 * writes directly. It loads these fields from, and saves them to, a private SharedPreferences
 * file. Both methods use the same keys. The doubles are stored as strings because
 * SharedPreferences has no double type, and they are converted with Double.toString and
 * Double.valueOf.
 */
package com.valroto.exercisewell.badminton;

import android.content.Context;
import android.content.SharedPreferences;

public class BadmintonUtils {
	// 创建与运动相关的全局变量
	public static int total_badmintons = 0;				// 运动总次数
	public static double total_calories = 0.0;			// 运动总消耗热量
	public static int total_times = 0;					// 打羽毛球的总运动时间
	
	public static int last_badmintons = 0;
	public static long last_time = 0;
	public static double last_calories = 0.0;
	
	/**
	 * Overwrites all six fields, and any missing key resets its field to zero. The first run
	 * therefore yields zeros.
	 */
	public static void readRunningData(Context context) {
		SharedPreferences settings = context.getSharedPreferences("badminton_running_data.xml", Context.MODE_PRIVATE);
		total_badmintons = settings.getInt("total_badmintons", 0);
		// The default string "0" parses to 0.0.
		total_calories = Double.valueOf(settings.getString("total_calories", "0"));
		total_times = settings.getInt("total_times", 0);
		
		last_badmintons = settings.getInt("last_badmintons", 0);
		last_time = settings.getLong("last_time", 0);
		last_calories = Double.valueOf(settings.getString("last_calories", "0"));
	}
	
	/**
	 * Writes all six fields in one editor, so they are saved together.
	 */
	public static void updateRunningData(Context context) {
		SharedPreferences settings = context.getSharedPreferences("badminton_running_data.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putInt("total_badmintons", total_badmintons);
		edit.putString("total_calories", Double.toString(total_calories));
		edit.putInt("total_times", total_times);
		
		edit.putInt("last_badmintons", last_badmintons);
		edit.putLong("last_time", last_time);
		edit.putString("last_calories", Double.toString(last_calories));
		// commit writes synchronously and returns only after the write has finished.
		edit.commit();
	}
}
