/*
 * Dispatches timer messages for the sleep screen: 200 calls onTick, and 300 shows the formatted
 * whole seconds since startMillis, only while running is set.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Handler;
import android.os.Message;

import com.valroto.exercisewell.util.DurationFormatter;

class SleepMainHandler extends Handler {

	private final SleepMainActivity activity;
	SleepMainHandler(SleepMainActivity activity){
		
		this.activity=activity;
	}
	@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					activity.onTick();
					break;
				case 300:
					// For example, 65,400 ms since start gives 65 seconds before formatting.
					int elapsed = (int) ((System.currentTimeMillis() - activity.startMillis) / 1000);
					if (activity.running) {
						activity.elapsedText.setText(DurationFormatter
								.format((long) elapsed));
					}
					break;
				}
				super.handleMessage(msg);
			}
		}
