package com.valroto.exercisewell.newversion;

import android.media.MediaPlayer;
import android.util.Log;

class VoiceErrorListener implements MediaPlayer.OnErrorListener{
	final VoicePlayer owner;

	VoiceErrorListener(VoicePlayer owner) {
		this.owner = owner;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra){

			// Restarts from the first clip; returning true keeps onCompletion from running.
			owner.play();

		Log.e("fgw", "setOnErrorListener");
		return true;

	}
}
