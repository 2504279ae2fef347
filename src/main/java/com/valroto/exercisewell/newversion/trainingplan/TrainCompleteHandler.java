/*
 * Chains the end-of-training steps for TrainCompleteActivity on the handler's thread. Message 1
 * carries the upload result, which is recorded in uploaded; the handler then shows a toast and
 * asks the activity to save the record locally. Message 2 carries the saved row number; the
 * handler shows a toast and finishes the activity. Other message codes are ignored.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Training completion data processing Handler
 */
class TrainCompleteHandler extends Handler {
    final TrainCompleteActivity activity;

    TrainCompleteHandler(TrainCompleteActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // Training record upload result
                // obj is cast and unboxed to boolean, so it must be a non-null Boolean;
                // TrainRecordUploadThread puts its ApiResult data here.
                if ((boolean) msg.obj) {
                    // uploaded stores 1 if the server accepted the record, otherwise 0, and is
                    // saved with the local row.
                    activity.uploaded = 1;
                    Toast.makeText(activity, "\ufffd\ufffd\ufffd\u7c63\ufffd\ufffd\u0279\ufffd", Toast.LENGTH_SHORT).show();
                } else {
                    activity.uploaded = 0;
                    Toast.makeText(activity, "\ufffd\ufffd\ufffd\u7c63\ufffd\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                }
                // The local save starts only after the upload result is known, so the stored row
                // carries the final uploaded flag.
                activity.saveTrainPlanTask(activity.userId, activity.localTrainingId, activity.duration, activity.calories, activity.actionName,
                        activity.actionIds, activity.planFinished, activity.startTime, activity.endTime, activity.completeType, activity.uploaded);
                break;
            case 2:
                // A row of -1 counts as failure, which is the value SQLiteDatabase.insert, and
                // therefore TrainPlanDbHelper.insertTask, returns when an insert fails.
                int row = (int) msg.obj;
                if (row != -1) {
                    Toast.makeText(activity, "\ufffd\ufffd\ufffd\u0631\ufffd\ufffd\ufffd\u0279\ufffd", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "\ufffd\ufffd\ufffd\u0631\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                }
                // The activity finishes once the save result arrives, whether or not the save
                // succeeded.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
