/*
 * Loads sleep history records for the session in the background. On the UI thread it stores each
 * returned record in the activity's record store with flag false, then dismisses the loading
 * dialog and opens SleepHistoryActivity. The dismissal and screen change happen for a null result
 * (including after an ApiException), an empty list or a filled one. Only a filled list adds
 * records.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Intent;
import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;

import java.util.List;

import model.HeartRateRecord;

class SleepHistoryLoadTask extends AsyncTask<Void, Void, List<HeartRateRecord>> {
	private final SleepMainActivity activity;

	SleepHistoryLoadTask(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<HeartRateRecord> doInBackground(Void... params) {
		List<HeartRateRecord> records = null;

		try {
			records = ApiClient.getSleepHistory(
					activity.sportsApp.getSessionId(), 0, true);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return records;
	}

	@Override
	protected void onPostExecute(List<HeartRateRecord> records) {
		super.onPostExecute(records);
		if (records != null) {
			if(records.size()<=0){
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Intent intent =new Intent(activity.context,SleepHistoryActivity.class);
				activity.startActivity(intent);
			}else{
				
				for(int i=0;i<records.size();i++){
					// Every record is put into the store before the history screen is started.
					activity.recordStore.putRecord(false,records.get(i));	
				}
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Intent intent =new Intent(activity.context,SleepHistoryActivity.class);
				activity.startActivity(intent);
			}
			
		}else{
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Intent intent =new Intent(activity.context,SleepHistoryActivity.class);
			activity.startActivity(intent);
		}
	}
}
