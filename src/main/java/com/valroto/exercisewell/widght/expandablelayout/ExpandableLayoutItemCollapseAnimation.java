/*
 * Shrinks a view from a given pixel height to zero for an ExpandableLayoutItem, hiding it and
 * clearing the item's isExpanded on the final frame.
 */
package com.valroto.exercisewell.widght.expandablelayout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandableLayoutItemCollapseAnimation extends Animation{
    final View view;
    final int height;
    final ExpandableLayoutItem item;

    ExpandableLayoutItemCollapseAnimation(ExpandableLayoutItem item,View view,int height){
        this.item = item;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,Transformation t){
        // Only the final frame changes visibility and state; earlier frames set the height minus
        // its fraction, e.g. 300 at time 0.5 gives 300 - 150 = 150.
        if(interpolatedTime == 1f){
            view.setVisibility(View.GONE);
            item.isExpanded = false;
        }else{
            view.getLayoutParams().height = height - (int)(height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds(){
        return true;
    }
}
