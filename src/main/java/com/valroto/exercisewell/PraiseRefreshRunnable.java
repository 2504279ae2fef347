/*
 * Runs one second after a successful like toggle to hide the +1/-1 label and redraw the count view
 * from the item's updated praised flag and count.
 */
package com.valroto.exercisewell;

import android.view.View;

class PraiseRefreshRunnable implements Runnable {

    final PraiseTask task;

    PraiseRefreshRunnable(PraiseTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.parent.view.setVisibility(View.GONE);

        // A count of zero or below shows the unliked icon and zero, whatever isPraised says; for
        // example, count 3 with praised true gives the liked icon and a label ending in "(3)".
        if (task.parent.adapter.items.get(task.parent.position).getPraiseCount() > 0) {
            if (task.parent.adapter.items.get(task.parent.position).isPraised()) {
                task.parent.countView.setCompoundDrawables(
                        task.parent.adapter.likedIcon,
                        null,
                        null,
                        null);
            } else {
                task.parent.countView.setCompoundDrawables(
                        task.parent.adapter.likeIcon,
                        null,
                        null,
                        null);
            }
            task.parent.countView.setText(
                    "赞 (" + task.parent.adapter.items.get(task.parent.position).getPraiseCount() + ")");
        } else {
            task.parent.countView.setCompoundDrawables(task.parent.adapter.likeIcon, null, null, null);
            task.parent.countView.setText("赞 (0)");
        }
    }

}
