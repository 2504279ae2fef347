/*
 * On a player error, sets isStart, clears resumeCount, releases the audio helper and posts message
 * 10 with the icon.
 */
package com.valroto.exercisewell;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final VoicePlaybackThread parent;

	PlaybackErrorListener(VoicePlaybackThread parent) {
		this.parent = parent;
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("CommentsDetailActivity", "录音播放---4");
		parent.parent.activity.isStart = true;
		parent.parent.activity.resumeCount = 0;
		parent.parent.activity.audioHelper.release();
		parent.parent.activity.handler.sendMessage(parent.parent.activity.handler
				.obtainMessage(10, parent.parent.iconView));
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
