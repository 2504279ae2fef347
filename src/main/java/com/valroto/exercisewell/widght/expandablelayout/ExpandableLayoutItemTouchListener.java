/*
 * Touch handler that toggles an expandable item when the finger lifts and records that the item
 * was touched.
 */
package com.valroto.exercisewell.widght.expandablelayout;

import android.view.MotionEvent;
import android.view.View;

class ExpandableLayoutItemTouchListener implements View.OnTouchListener{
    final ExpandableLayoutItem item;

    ExpandableLayoutItemTouchListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View view,MotionEvent event){
        if(item.isExpandable() && event.getAction() == MotionEvent.ACTION_UP){
            item.toggle();
            item.touched = true;
        }

        // Claims only an ACTION_DOWN on an expandable item, which lets the matching ACTION_UP
        // reach this listener; a non-expandable item passes every event on.
        return !item.isExpandable() || event.getAction() != MotionEvent.ACTION_DOWN ? false: true;
    }
}
