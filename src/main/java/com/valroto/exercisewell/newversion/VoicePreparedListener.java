/*
 * Starts the owner's shared player once the clip queued by playClip has finished its asynchronous
 * prepare.
 */
package com.valroto.exercisewell.newversion;

import android.media.MediaPlayer;
import android.util.Log;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final VoicePlayer owner;

	VoicePreparedListener(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("fgw", "setOnPreparedListener");
		owner.player.start();
		
		
	}
}
