/*
 * Handles a close tap for FindPointsSayActivity by hiding its record overlay and then clearing the
 * activity's pending input.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FindPointsSayActivity activity;

    CloseClickListener(FindPointsSayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordOverlay.setVisibility(View.GONE);
        activity.clearInput();
    }
}
