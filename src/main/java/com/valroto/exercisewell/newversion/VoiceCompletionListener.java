/*
 * Steps through the owning VoicePlayer's queue each time a clip finishes. After the last clip it
 * frees the shared player and tells the handler which phase ended.
 */
package com.valroto.exercisewell.newversion;

import android.media.MediaPlayer;
import android.util.Log;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer owner;

	VoiceCompletionListener(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.index++;
		if (owner.index < owner.playQueue.size()) {
			owner.playClip((String) owner.playQueue.get(owner.index));
		} else {
			
			if(owner.player!=null){
				owner.player.stop();
				owner.player.release();
				owner.player=null;
				Log.e("fgw", "释放MediaPlayer资源");

				// Only the phases "start", "end" and "sleepTime" send a message (11, 12 and 13);
				// any other phase ends without one.
				if(owner.phase.equals("start")){
					owner.handler.sendEmptyMessage(11);
				}else if(owner.phase.equals("end")){
					owner.handler.sendEmptyMessage(12);
				}else if(owner.phase.equals("sleepTime")){
					owner.handler.sendEmptyMessage(13);
				}
			}
		}

	}
}
