/*
 * Closes FindPointsSayActivity's record overlay on the first focus change of the input, gained or
 * lost, while panelOpen is set; hasFocus is not checked.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

class InputFocusListener
        implements android.view.View.OnFocusChangeListener {
    final FindPointsSayActivity activity;

    InputFocusListener(FindPointsSayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (activity.panelOpen) {
            activity.panelOpen = false;
            activity.recordOverlay.setVisibility(View.GONE);
        }
    }
}
