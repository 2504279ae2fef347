/*
 * Pedometer progress callback that forwards each progress value to the app-wide handler as message
 * 122, with the value in arg1. The value is dropped when no handler is registered.
 */
package com.valroto.exercisewell;

import android.os.Handler;

import com.valroto.exercisewell.newversion.ProgressListener;

class MainProgressListener implements ProgressListener{
  
	final MainFragmentActivity activity;
	MainProgressListener(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	
	@Override
	public void onSpeedChanged(float speed) {
		
	}

	@Override
	public void onProgress(final int progress) {
		Handler handler=activity.sportsApp.getmHandler();
        if(handler != null)
        {          
              handler.sendMessage(handler.obtainMessage(122,progress, 0));  
        }       
	}

}
