/*
 * Adapts StepCallback to the activity by calling refreshSteps on every step update, on whatever
 * thread delivers it.
 */
package com.valroto.exercisewell.map;

import com.valroto.exercisewell.api.StepCallback;

class StepRefreshCallback implements StepCallback {
    final SportingMapActivityGaode activity;

    StepRefreshCallback(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void onStepUpdate() {
        activity.refreshSteps();
    }
}
