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
        // Key code 4 is Back; its first press is swallowed so the dialog stays, while repeats pass
        // through.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
