/*
 * Runs after the fixed delay posted by ExpandableLayoutToggleListener and clears the layout's
 * isAnimating flag to re-enable toggling.
 */
package com.valroto.exercisewell.widght.expandablelayout;

class ToggleResetRunnable implements Runnable {
    final ExpandableLayoutToggleListener clickListener;

    ToggleResetRunnable(ExpandableLayoutToggleListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.layout.isAnimating = false;
    }
}
