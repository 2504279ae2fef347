/*
 * Handler that drives the unread-message badge of NewGuanZhuActivity. Message 2 shows the badge
 * with arg1 as the count; message 8 hides it and resets the stored count. Other message codes are
 * ignored.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class UnreadMessageHandler extends Handler {
	final NewGuanZhuActivity activity;
	UnreadMessageHandler(NewGuanZhuActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			int msgcount = msg.arg1;
			if (activity.unreadCountText != null) {
				activity.unreadCountText.setVisibility(View.VISIBLE);
				// Counts above 99 are capped in the text, e.g. 150 shows 99+ while 42 shows 42.
				activity.unreadCountText.setText(msgcount > 99 ? "99+" : msgcount + "");
			}
			return;
		}
		if (msg.what == 8) {
			if (activity.unreadCountText != null) {
				activity.unreadCountText.setVisibility(View.GONE);
			}
			// The preferences file is per user, named sports plus the user id, so this needs a
			// current SportUser; primsgcount is set to 0 there.
			SharedPreferences unReadShared = activity.getSharedPreferences("sports" + activity.sportsApp.getSportUser().getUserId(), Context.MODE_PRIVATE);
			Editor editor = unReadShared.edit();
			editor.putInt("primsgcount",0);
			editor.commit();
			return;
		}
	}
}
