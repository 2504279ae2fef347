/*
 * Click handler that toggles the layout's content view, collapsing it when visible and expanding
 * it otherwise, and ignores clicks while a toggle is in progress.
 */
package com.valroto.exercisewell.widght.expandablelayout;

import android.os.Handler;
import android.view.View;

class ExpandableLayoutDelayedToggleListener implements View.OnClickListener {
    final ExpandableLayout layout;

    ExpandableLayoutDelayedToggleListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (!layout.isAnimating) {
            if (layout.contentView.getVisibility() == View.VISIBLE) {
                layout.collapse(layout.contentView);
            } else {
                layout.expand(layout.contentView);
            }

            // The flag blocks further toggles until DelayedToggleResetRunnable runs after
            // layout.duration milliseconds on the handler of the clicking thread.
            layout.isAnimating = true;
            new Handler().postDelayed(new DelayedToggleResetRunnable(ExpandableLayoutDelayedToggleListener.this), layout.duration.intValue());
        }
    }

}
