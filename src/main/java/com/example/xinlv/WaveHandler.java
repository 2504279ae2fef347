/*
 * Redraws the pulse chart by calling updateWaveform for every message, whatever its what value, on
 * the thread that created it.
 */
package com.example.xinlv;

import android.os.Handler;
import android.os.Message;

class WaveHandler extends Handler {
	final TestToggleListener owner;

	WaveHandler(TestToggleListener listener) {
		this.owner = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.activity.updateWaveform();
		super.handleMessage(msg);
	}
}
