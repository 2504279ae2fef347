/*
 * Background thread that refreshes the signed-in user for NewRanksActivity. With a non-empty
 * session id it fetches user info through ApiClient and stores a non-null result in sportsApp. An
 * ApiException posts message 2 and a NetworkException posts message 1 to the activity's handler,
 * each kept in the static SportsApp.eMsg. A null or empty session id returns at once, with no
 * request.
 */
package com.valroto.exercisewell.newversion.newact;

import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.SportUser;

class RankSessionThread extends Thread {
	final NewRanksActivity activity;
	RankSessionThread(NewRanksActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.sportsApp.getSessionId() == null || "".equals(activity.sportsApp.getSessionId())) {
			return;
		}
		try {
			SportUser user = ApiClient.getUserInfo(activity.sportsApp.getSessionId());
			if (user != null) {
				activity.sportsApp.setSportUser(user);
			}
		} catch (ApiException e) {
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 2);
			SportsApp.eMsg.sendToTarget();
		} catch (NetworkException e) {
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
		}
	}
}
