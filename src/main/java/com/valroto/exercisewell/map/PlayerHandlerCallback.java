/*
 * Calls refresh on the helper for every message and returns false, so the Handler's own
 * handleMessage still runs afterwards.
 */
package com.valroto.exercisewell.map;

import android.os.Handler;
import android.os.Message;

class PlayerHandlerCallback implements Handler.Callback {
    final VideoHelper helper;

    PlayerHandlerCallback(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public boolean handleMessage(Message message) {
        this.helper.refresh();
        return false;
    }
}
