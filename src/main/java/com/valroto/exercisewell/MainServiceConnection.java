/*
 * Binding callback for the main service. On connect, it casts the binder to MainServiceBinder,
 * keeps the service on the activity and calls init on it. On disconnect, it clears the reference,
 * so callers must check for null.
 */
package com.valroto.exercisewell;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.exercisewell.api.MainServiceBinder;

class MainServiceConnection implements ServiceConnection{

	final MainFragmentActivity activity;
	MainServiceConnection(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder binder) {
		activity.mainService = ((MainServiceBinder)binder).getService();	
		if(activity.mainService != null)
		{
			activity.mainService.init();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		activity.mainService = null;
		
	}

}
