/*
 * A dialog key listener that stops a single Back press from closing the dialog.
 */
package com.valroto.exercisewell.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GaodeBackKeyBlocker implements DialogInterface.OnKeyListener {
    final SportingMapActivityGaode activity;

    GaodeBackKeyBlocker(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The first Back press is swallowed so the dialog stays, while repeats pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The down and the up event of one press both have repeat count 0, so both are
            // consumed and the dialog never acts on Back.
            return true;
        }
        return false;
    }
}
