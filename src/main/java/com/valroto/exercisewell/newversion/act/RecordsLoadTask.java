/*
 * Loads message records for the session in the background and appends them to the activity's
 * recordsList on the UI thread. fetchRecords calls ApiClient.getRecords with the session id and 0
 * and returns null on an API or network error. addRecords appends items in order and leaves the
 * list unchanged for a null or empty result. The list is not cleared first, so each run adds to
 * it.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import java.util.List;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.MessageItem;

class RecordsLoadTask extends AsyncTask<Void, Void, List<MessageItem>> {

	final PersonalPageMainActivity activity;
	
	RecordsLoadTask(PersonalPageMainActivity personalPageMainActivity) {
		activity = personalPageMainActivity;
	}
	
	protected void addRecords(List<MessageItem> result) {
		// This is AsyncTask's default onPostExecute, which does nothing.
		super.onPostExecute(result);
		if (result != null && result.size() > 0) {
			for (MessageItem msgItem : result) {
				activity.recordsList.add(msgItem);
			}
		}
	}
	
	protected List<MessageItem> fetchRecords(Void... args) {
		List<MessageItem> msgList = null;
		try {
			msgList = ApiClient.getRecords(activity.app.getSessionId(), 0);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return msgList;
	}

	@Override
	protected List<MessageItem> doInBackground(Void... args) {
		return fetchRecords(args);
	}

	@Override
	protected void onPostExecute(List<MessageItem> result) {
		addRecords(result);
	}

}
