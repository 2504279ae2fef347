/*
 * Refreshes the app's current SportUser from the server for HomeFragment. fetchSportUser calls
 * ApiClient.getSportUser with the session id on the background thread and turns API or network
 * errors into null. applySportUser then stores only a non-null result in the app on the UI thread,
 * so a failed load keeps the previous user.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.SportUser;

class SportUserLoadTask extends AsyncTask<Void, Void, SportUser> {

	final HomeFragment fragment;
	
	SportUserLoadTask(HomeFragment homeFragment) {
		fragment = homeFragment;
	}
	
	protected SportUser fetchSportUser(Void... args) {
		SportUser sportUser = null;
		try {
			sportUser = ApiClient.getSportUser(fragment.app.getSessionId());
		} catch (ApiException e) {
			sportUser = null;
			e.printStackTrace();
		} catch (NetworkException e) {
			sportUser = null;
			e.printStackTrace();
		}
			
		return sportUser;
	}
	
	protected void applySportUser(SportUser info) {
		if (info != null) {
			fragment.app.setSportUser(info);
		}
	}
		
	@Override
	protected SportUser doInBackground(Void... args) {
		return fetchSportUser(args);
	}

	@Override
	protected void onPostExecute(SportUser result) {
		applySportUser(result);
	}

}
