/*
 * Two int callbacks, one for each state change and one for each error code.
 */
package com.valroto.exercisewell.map;

/**
 * Hears AudioHelper's state changes and errors.
 */
interface AudioStateListener {
    void onStateChanged(int state);

    void onError(int errCode);
}
