/*
 * Fetches the plan detail on a background thread, using the activity's session id and plan id
 * through ApiClient, and posts the result as message 1 to the activity's planHandler.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

class TrainPlanLoadThread extends Thread {
    final TrainPlanMainActivity activity;

    TrainPlanLoadThread(TrainPlanMainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        model.PlanDetail planDetail = null;
        try {
            planDetail = ApiClient.getTrainPlan(activity.session.getSessionId(), activity.planInfo.getPlanId());
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        // When an ApiException or NetworkException is caught, planDetail stays null and is still
        // sent, so the handler gets a reply carrying null.
        Message message = new Message();
        message.what = 1;
        message.obj = planDetail;
        activity.planHandler.sendMessage(message);
    }
}
