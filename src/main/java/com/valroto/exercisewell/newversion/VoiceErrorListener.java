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

		Log.e("fgw", "setOnErrorListener");
		// Returning false lets onCompletion run, which goes on with the next clip: a clip that
		// fails is skipped, and the phase still ends.
		return false;

	}
}
