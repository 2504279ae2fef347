/*
 * When run, posts empty message 3 to activity.handler, the same as TimerDelayRunnable.
 */
package com.valroto.exercisewell.map;

class TimerTickRunnable implements Runnable {

	final SportingMapActivity activity;

	TimerTickRunnable(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(3);
	}
}
