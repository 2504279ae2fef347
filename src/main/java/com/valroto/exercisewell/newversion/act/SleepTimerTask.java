/*
 * Each timer run sends message 200 to the activity's timerHandler, so ticks fired on the timer
 * thread are handled on that handler's thread.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;

import java.util.TimerTask;

class SleepTimerTask extends TimerTask {

	private final SleepMainActivity activity;
	SleepTimerTask(SleepMainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.what = 200;
		activity.timerHandler.sendMessage(message);
	}
}
