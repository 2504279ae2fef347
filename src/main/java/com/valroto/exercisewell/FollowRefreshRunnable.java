/*
 * Runs one second after a successful follow: hides the clicked view, marks each item sharing the
 * followed item's task id as followed, resets the button label and redraws the list.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Button;

class FollowRefreshRunnable implements Runnable {

    final Button button;
    final FollowUserTask task;

    FollowRefreshRunnable(FollowUserTask task, Button button) {
        this.task = task;
        this.button = button;
    }

    @Override
    public void run() {

        task.view.setVisibility(View.GONE);

        // Other rows that show the same task id also switch to followState 1.
        for (int i = 0; i < task.parent.adapter.items.size(); i++) {
            if (task.parent.adapter.items.get(i).getTaskId() == task.parent.adapter.items.get(task.parent.position)
                    .getTaskId()) {
                task.parent.adapter.items.get(i).setFollowState(1);
            }
        }
        button.setText("+关注");
        task.parent.adapter.notifyDataSetChanged();
    }

}
