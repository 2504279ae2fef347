/*
 * Posted when a delayed toggle starts; running it clears the layout's isAnimating flag so the next
 * click can toggle again.
 */
package com.valroto.exercisewell.widght.expandablelayout;

class DelayedToggleResetRunnable implements Runnable {
    final ExpandableLayoutDelayedToggleListener clickListener;

    DelayedToggleResetRunnable(ExpandableLayoutDelayedToggleListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.layout.isAnimating = false;
    }
}
