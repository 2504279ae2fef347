/*
 * Full-screen activity shown after a training session. onCreate sets up the window and layout,
 * attaches a SubmitClickListener to the submit button, then fills the record fields in initData.
 * startTraining and uploadTraining each hand their arguments to a worker thread. saveTrainPlanTask
 * writes a row through TrainPlanDbHelper and posts the insert result to handler as message 2.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.IdGenerator;

public class TrainCompleteActivity extends Activity {
	private Button submitButton;
	Handler handler = new TrainCompleteHandler(this);
	int userId;
	String sessionId;
	int completeType;
	int duration;
	double calories;
	String actionIds;
	String actionName;
	int heartRate;
	String startTime;
	String endTime;
	int planFinished;
	String localTrainingId;
	int uploaded;
    TrainPlanDbHelper dbHelper;
    
	private void initData() {
		//get userid
		userId = SportsApp.getInstance().getSportUser().getUserId();
		sessionId = SportsApp.getInstance().getSessionId();
		completeType = 1;
		duration = 600;
		calories = 11.3;
	    actionIds = "1,2,3";
		actionName = "\ufffd\u0232\ufffd";
		heartRate = 80;
		startTime = "2016-03-31 15:05:05";
		endTime = "2016-03-31 15:15:05";
		planFinished = 1;
		// The user id is concatenated with the generated id as a string, e.g. user 42 and id abc
		// give 42abc.
		localTrainingId = SportsApp.getInstance().getSportUser().getUserId() + IdGenerator.generateId();
		uploaded = 0;
	}
	
	void startTraining(final int userid,final int trainingplanid,
			final int duration,final double calories,final String sessionid,final String actionIds,final int heartRate,final String startTime,
			final String endTime,final int finished,final int localtrainingid) {
		// The arguments pass through to StartTrainingThread unchanged and in the same order.
		new StartTrainingThread(
				this,
				userid,trainingplanid,duration,calories,sessionid,actionIds,heartRate,startTime,endTime,finished,localtrainingid
				).start();
	}
	
	
	void uploadTraining(final String sessionId,final int userId,final int completeType,
			 final double calories,final String actionName,final String startTime,final int duration,
			 final String endTime,final String actionIds,final int finished,
			 final String localTrainingId) {
		// The thread constructor takes the values in a different order from this method's
		// parameters, with duration moved forward and completeType after endTime, so edit both
		// lists together.
		new TrainRecordUploadThread(
				this,
		     sessionId,userId,duration,calories,actionName,actionIds,finished,startTime,endTime,completeType,localTrainingId
				).start();
	}
	
	/** Keeps the training in train_plan.db and posts message 2 with the new row's id (-1 if not kept). */
	void saveTrainPlanTask(int uid, String trainId, int duration, double calories, String actionName,
			String position, int completion, String startTime, String endTime, int isTotal, int uploaded) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("train_id", trainId);
		values.put("traintime", duration);
		values.put("train_calorie", calories);
		values.put("train_action", actionName);
		values.put("train_position", position);
		values.put("train_completion", completion);
		values.put("train_starttime", startTime);
		values.put("train_endtime", endTime);
		values.put("is_total", isTotal);
		values.put("is_upload", uploaded);
		// The insert result is boxed into the message's obj field, so the handler receives it as
		// an Object.
		handler.obtainMessage(2, TrainPlanDbHelper.getInstance(this).insertTask(values)).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.train_complete);
		submitButton = (Button)findViewById(R.id.sumbittask);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		// The listener is attached before the fields are filled, but no click can arrive until
		// onCreate returns on the UI thread, so initData has finished by then.
		initData();
	}
}
