/*
 * Calls the owner's activity startLocation on a separate thread instead of the caller's thread.
 */
package com.valroto.exercisewell.map;

class LocationStartThread extends Thread {
    final LocationHelper owner;

    LocationStartThread(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startLocation();
    }
}
