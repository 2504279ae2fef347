/*
 * TrainRecordUploadThread started with its own constructor signature, which maps the arguments
 * onto the parent's order.
 */
package com.valroto.exercisewell.newversion.trainingplan;

/**
 * The record upload started with a plan's id: the same upload as TrainRecordUploadThread, the
 * screen's action name and completion type added.
 */
class StartTrainingThread extends TrainRecordUploadThread {
    StartTrainingThread(TrainCompleteActivity activity, int userId, int planId, int duration, double calories,
                        String sessionId, String actionIds, int heartRate, String startTime, String endTime,
                        int finished, int localTrainingId) {
        // actionName and completeType are read from the activity when the thread is built.
        // localTrainingId is passed as a string.
        super(activity, sessionId, planId, duration, calories, activity.actionName, actionIds, finished, startTime,
                endTime, activity.completeType, String.valueOf(localTrainingId));
    }
}
