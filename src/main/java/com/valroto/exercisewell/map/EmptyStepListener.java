/*
 * ProgressListener for SportingMapActivity whose distance and step-count callbacks are empty, so
 * any updates it receives are dropped.
 */
package com.valroto.exercisewell.map;

import com.valroto.exercisewell.newversion.ProgressListener;

class EmptyStepListener implements ProgressListener {

	final SportingMapActivity activity;

	EmptyStepListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDistanceUpdate(float dist) {
	}

	@Override
	public void onCountUpdate(int count) {
	}
}
