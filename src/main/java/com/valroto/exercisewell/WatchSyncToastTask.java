/*
 * Runnable that shows a short toast with a fixed message, using the activity's context.
 */
package com.valroto.exercisewell;

import android.widget.Toast;

class WatchSyncToastTask implements Runnable{

	final MainFragmentActivity activity;
	
	WatchSyncToastTask(MainFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		// Must run on the UI thread.
		Toast.makeText(activity.context, "收到手表同步数据", Toast.LENGTH_SHORT).show();
	}

}
