/*
 * Animates a view shrinking from a given pixel height to zero, then hides it and marks the owning
 * ExpandableLayout as collapsed.
 */
package com.valroto.exercisewell.widght.expandablelayout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final View view;
    final int height;
    final ExpandableLayout layout;

    CollapseAnimation(ExpandableLayout layout, View view, int height) {
        this.layout = layout;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame hides the view rather than leaving it at height 0, and it is the only
        // point where the layout is flagged collapsed.
        if (interpolatedTime == 1f) {
            view.setVisibility(View.GONE);
            layout.isExpanded = false;
        } else {
            // Height shrinks linearly, e.g. height 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
