/*
 * When the player reports that it is prepared, posts message 9 with the icon if the activity's
 * mPlayer field is now null, or message 7 otherwise.
 */
package com.valroto.exercisewell;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final VoicePlaybackThread parent;

	PlaybackPreparedListener(VoicePlaybackThread parent) {
		this.parent = parent;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("CommentsDetailActivity", "录音播放---6");
		Log.e("hjtest", "onPrepared");
		if (parent.parent.activity.mPlayer == null) {
			parent.parent.activity.handler.sendMessage(parent.parent.activity.handler
					.obtainMessage(9, parent.parent.iconView));
		} else {
			parent.parent.activity.handler.sendMessage(parent.parent.activity.handler
					.obtainMessage(7, parent.parent.iconView));
		}
	}
}
