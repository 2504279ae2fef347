/*
 * Dialog button handler that sends the app to the background. It posts a notification that reopens
 * the main activity, records isHome as true in preferences, then brings up the home screen.
 */
package com.valroto.exercisewell;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class BackgroundNotifyListener implements android.content.DialogInterface.OnClickListener{

	final MainFragmentActivity activity;
	final SharedPreferences.Editor editor;
	
    BackgroundNotifyListener(MainFragmentActivity mainfragmentactivity,SharedPreferences.Editor editer){
    	activity=mainfragmentactivity;
    	editor=editer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Auto-cancel removes the notification once it is tapped. Posting under id 1 replaces any
		// earlier notification with that id.
		Notification notification = new Notification();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        
        Intent intent = new Intent(activity.getApplication(), MainFragmentActivity.class);//點擊notification後打開的activity
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // With FLAG_UPDATE_CURRENT, a repeat call reuses the pending intent for request code 0 and
        // updates its extras instead of making another.
        PendingIntent contentIntent = PendingIntent.getActivity(activity.getApplication(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(activity.getApplication(), "点点运动", "正在运行···", contentIntent);
        activity.notificationManager.notify(1, notification);
        editor.putBoolean("isHome", true);
        editor.commit();
        Intent i = new Intent("android.intent.action.MAIN");
        // NEW_TASK is required because the home intent is started from the application context,
        // not from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        activity.getApplication().startActivity(i);
	
	}

}
