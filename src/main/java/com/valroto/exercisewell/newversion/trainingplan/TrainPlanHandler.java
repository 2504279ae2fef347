/*
 * Applies the plan detail fetched by TrainPlanLoadThread to TrainPlanMainActivity on the handler's
 * thread. Message 1 stores the detail on the activity, then fills in the header image, the
 * duration, the action list and count, and the rank section. A null detail leaves the screen
 * unchanged, and other message codes are ignored.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TrainPlanHandler extends Handler {
    final TrainPlanMainActivity activity;

    TrainPlanHandler(TrainPlanMainActivity activity) {
        super();

        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: // Training plan data acquisition result
                activity.planDetail = (model.PlanDetail) message.obj;
                // TrainPlanLoadThread sends null when its request throws, so this check is where
                // the error path ends.
                if (activity.planDetail != null) {
                    activity.imageLoader.display(activity.planDetail.getImageUrl(), activity.headerImage, null);
                    activity.durationText.setText("耗时" + activity.planDetail.getDuration() + "分钟");
                    if (activity.planDetail.getActionList() != null) {
                        activity.refreshActionList();
                        // The count text uses the size of the action list, so a plan with 8
                        // actions shows 8 inside the fixed label.
                        activity.actionCountText.setText("共" + (activity.planDetail.getActionList().size()) + "组训练动作");
                    }
                    if (activity.planDetail.getRankList() != null) {
                        // An empty rank list hides the image strip and the action list and shows
                        // emptyView; a non-empty list does the reverse and fills in the rank text.
                        if (activity.planDetail.getRankList().size() == 0) {
                            activity.imageListContainer.setVisibility(View.GONE);
                            activity.actionListView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            activity.imageListContainer.setVisibility(View.VISIBLE);
                            activity.actionListView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            activity.rankText.setText("第" + activity.planDetail.getRank() + "名");
                        }
                        // Both adapters are rebuilt over the rank list even when it is empty, so
                        // rows from an earlier load are replaced.
                        activity.imageAdapter = new ImageListAdapter(activity, activity, activity.planDetail.getRankList());
                        activity.imageListView.setAdapter(activity.imageAdapter);
                        activity.actionAdapter = new TrainActionListAdapter(activity, activity, activity.planDetail.getRankList());
                        activity.actionListView.setAdapter(activity.actionAdapter);
                    } else {
                        activity.imageListContainer.setVisibility(View.GONE);
                        activity.actionListView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
