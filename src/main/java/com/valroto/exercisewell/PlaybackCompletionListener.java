/*
 * When playback finishes, puts the activity back in the start state with no pause pending. It then
 * posts message 8 with the clicked icon to the activity's handler.
 */
package com.valroto.exercisewell;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlaybackThread parent;

	PlaybackCompletionListener(VoicePlaybackThread parent) {
		this.parent = parent;
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("CommentsDetailActivity", "录音播放---5");
		parent.parent.activity.isStart = true;
		parent.parent.activity.isPause = false;
		Log.e("hjtest", "onCompletion");
		parent.parent.activity.handler.sendMessage(parent.parent.activity.handler
				.obtainMessage(8, parent.parent.iconView));
	}
}
