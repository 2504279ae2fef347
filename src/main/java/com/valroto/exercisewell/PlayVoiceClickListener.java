/*
 * Starts a new VoicePlaybackThread for its voice path and icon on each click. The shared lock
 * guards only the check and the thread start, not the playback itself.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.ImageView;

class PlayVoiceClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;
	final String voicePath;
	final ImageView iconView;
	final Object lock;

	PlayVoiceClickListener(CommentsDetailActivity activity, final Object lock,
			String voicePath, ImageView iconView) {
		this.activity = activity;
		this.lock = lock;
		this.voicePath = voicePath;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) {
		synchronized (lock) {
			// Paths that are null or that end in the text "null" start nothing.
			if (voicePath != null && !voicePath.endsWith("null")) {
				VoicePlaybackThread thread = new VoicePlaybackThread(this);
				thread.start();
			}
		}
	}
}
