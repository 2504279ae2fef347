/*
 * Sends code 3 to the fragment's animHandler to start its countdown animation, and may be run from
 * any thread.
 */
package com.valroto.exercisewell.newversion.act;

class SendMessageRunnable implements Runnable {
	final MainFragment fragment;

	SendMessageRunnable(MainFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.animHandler.sendEmptyMessage(3);
	}
}
