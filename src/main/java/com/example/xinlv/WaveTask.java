/*
 * Timer task that posts message 1 to drawHandler on each run, so chart updates move off the Timer
 * thread.
 */
package com.example.xinlv;

import android.os.Message;

import java.util.TimerTask;

class WaveTask extends TimerTask {
	final TestToggleListener owner;

	WaveTask(TestToggleListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		owner.activity.drawHandler.sendMessage(msg);
	}
}
