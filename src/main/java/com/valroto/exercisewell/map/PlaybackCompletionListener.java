/*
 * When playback finishes, resets the progress bar and time text to zero and puts the helper in
 * state 1, the state PlaybackHandler also sets just before startPlayback.
 */
package com.valroto.exercisewell.map;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoHelper helper;

    PlaybackCompletionListener(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.helper.progressBar.setProgress(0);
        this.helper.timeText.setText(this.helper.formatTime(0));
        this.helper.setState(1);
    }
}
