/*
 * Logs the MediaPlayer error codes and returns false, which tells MediaPlayer the error was not
 * handled, so it then calls the player's completion listener if one is set.
 */
package com.valroto.exercisewell.map;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final VideoHelper helper;

    PlaybackErrorListener(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("videoHelper", "## onError " + what + " ," + extra);
        return false;
    }
}
