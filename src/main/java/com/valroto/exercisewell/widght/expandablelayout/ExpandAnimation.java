/*
 * Grows a view from zero to a given pixel height and, on the final frame, marks the owning
 * ExpandableLayout expanded.
 */
package com.valroto.exercisewell.widght.expandablelayout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final View view;
    final int height;
    final ExpandableLayout layout;

    ExpandAnimation(ExpandableLayout layout, View view, int height) {
        this.layout = layout;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1f) {
            layout.isExpanded = true;
        }
        // Intermediate frames use a linear fraction of the height (200 at time 0.5 gives 100); the
        // final frame switches to WRAP_CONTENT so the view then sizes to its content instead of a
        // fixed pixel value.
        view.getLayoutParams().height = interpolatedTime == 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
