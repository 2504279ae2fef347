/*
 * Restarts personal page loading on a pull to refresh. With the network open, view id 1 resets
 * refreshCount and starts both the record and top loader threads, id 2 increments refreshCount and
 * starts only the record loader, and other ids do nothing. Without a network it shows an error
 * toast, stops the pull refresh and dismisses the progress dialog.
 */
package com.valroto.exercisewell.newversion.act;

import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.view.OnRefreshListener;

class NetworkRetryListener implements OnRefreshListener {

	final PersonalPageMainActivity activity;
	
	NetworkRetryListener(PersonalPageMainActivity personalPageMainActivity) {
		activity = personalPageMainActivity;
	}

	@Override
	public void onRefreshAction(int viewId) {
		if (activity.app.isOpenNetwork()) {
			switch (viewId) {
			case 1 :
				activity.refreshCount = 0;
				
				PersonalRecordLoadThread recordThread 
						= new PersonalRecordLoadThread(activity);
				PersonalTopLoadThread topThread
						= new PersonalTopLoadThread(activity);
				recordThread.start();
				topThread.start();
				break;
			case 2:
				activity.refreshCount++;
				PersonalRecordLoadThread recordThread2 
						= new PersonalRecordLoadThread(activity);
				recordThread2.start();
				break;
			}
		} else {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.pps_network_error), 
					Toast.LENGTH_SHORT).show();
			activity.pullRefresh.stopRefresh();
			
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}

}
