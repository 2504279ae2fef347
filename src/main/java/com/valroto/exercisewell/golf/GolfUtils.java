/*
 * Holds golf figures in static fields shared by the golf screens, split into running totals and
 * the last session. readRunningData loads them from the golf_running_data.xml preferences and
 * updateRunningData writes them back. Calories are stored as strings because SharedPreferences has
 * no double type.
 */
package com.valroto.exercisewell.golf;

import android.content.Context;
import android.content.SharedPreferences;

public class GolfUtils {

	
	public static int total_golfs = 0;
	public static double total_calories = 0;
	public static int total_times = 0;

	public static int last_golfs = 0;
	public static long last_time = 0;
	public static double last_calories = 0.0f;


	public static void readRunningData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"golf_running_data.xml", Context.MODE_PRIVATE);

		
		total_golfs = sp.getInt("total_golfs",0);
        String temp_total_calories=sp.getString("total_calories","0");
        // Double.valueOf throws NumberFormatException if the stored text is not a number; a
        // missing key reads as "0".
        total_calories = Double.valueOf(temp_total_calories);
		total_times = sp.getInt("total_times",0);

		last_golfs = sp.getInt("last_golfs",0);
		last_time = sp.getLong("last_time",0);
		String temp_last_calories=sp.getString("last_calories","0");
		last_calories= Double.valueOf(temp_last_calories);

	}

	public static void updateRunningData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"golf_running_data.xml", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		
		editor.putInt("total_golfs", total_golfs);
        editor.putString("total_calories",Double.toString(total_calories));
		editor.putInt("total_times", total_times);

		editor.putInt("last_golfs", last_golfs);
		editor.putLong("last_time", last_time);
		editor.putString("last_calories", Double.toString(last_calories));

		// commit writes synchronously before returning, so the saved values are on disk when the
		// next screen reads them.
		editor.commit();
	}

}
