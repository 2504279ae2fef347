/*
 * Clears the item's isAnimating flag when run, so posting it with a delay ends the item's toggle
 * lock.
 */
package com.valroto.exercisewell.widght.expandablelayout;

class ExpandableLayoutItemResetRunnable implements Runnable {
    final ExpandableLayoutItem item;

    ExpandableLayoutItemResetRunnable(ExpandableLayoutItem item){
        this.item = item;
    }

    @Override
    public void run(){
        item.isAnimating = false;
    }
}
