/*
 * Drives the video helper from messages. Code 0 is a self-repeating progress tick, and codes 100,
 * 102 and 103 report the results of a request and change the helper's state.
 */
package com.valroto.exercisewell.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PlaybackHandler extends Handler {
    final VideoHelper helper;

    PlaybackHandler(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The tick reschedules itself every 1000 ms only while playing, so a pause or a
                // null player ends the loop until a new code 0 arrives.
                if (this.helper.player != null && this.helper.player.isPlaying()) {
                    int position = this.helper.player.getCurrentPosition();
                    this.helper.progressBar.setProgress(position);
                    this.helper.timeText.setText(this.helper.formatTime(position));
                    sendEmptyMessageDelayed(0, 1000);
                    return;
                }
                return;
            case 100:
                // A result whose arg1 does not match the current requestId is dropped, so a reply
                // to an older request cannot change the state.
                if (this.helper.requestId == msg.arg1) {
                    this.helper.setState(2);
                    return;
                }
                return;
            case 102:
                if (this.helper.requestId == msg.arg1) {
                    this.helper.setState(0);
                    Toast.makeText(this.helper.context, 2131231224, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 103:
                if (this.helper.requestId == msg.arg1) {
                    // Code 103 carries the playback URL in obj; it is stored before startPlayback
                    // runs.
                    this.helper.url = (String) msg.obj;
                    this.helper.setState(1);
                    this.helper.startPlayback();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
