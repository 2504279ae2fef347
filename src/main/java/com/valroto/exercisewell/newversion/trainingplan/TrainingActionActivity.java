/*
 * Shows one training action on its own screen. readIntent sets the screen title from a string
 * resource. initViews sets the training_action layout, attaches the finish-button and
 * video-completion listeners, looks up the title, time and rating views, and then starts a
 * TrainingStarter task. play, pause and stop hand straight to the VideoView.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.AbstractBaseActivity;
import com.valroto.exercisewell.R;

public class TrainingActionActivity extends AbstractBaseActivity{

	VideoView videoView;
	int bytesLeft;
	String actionName,actionTitle,actionDesc,actionId,videoName;
	TextView titleView,timeView;
	RatingBar ratingBar;
	private Button finishButton;
	/**
	 * Created when the activity is constructed and given this activity, so it exists before any
	 * view is looked up.
	 */
	final Handler handler = new CountdownHandler(this);
	/**
	 * Built once per instance as external storage +
	 * /android/data/<package>/cache/.download/trainAction/, ending in a slash so a file name can
	 * be appended directly.
	 */
	String downloadDir = Environment.getExternalStorageDirectory().toString()+"/android/data/"+SportsApp.getContext().getPackageName()+"/cache/.download/"+"trainAction"+"/";
	
	@Override
	public void readIntent(Intent intent) {
		title = getResources().getString(R.string.train_action_title);
	}
	@Override
	public void initViews() {
		setContentLayout(R.layout.training_action);
		finishButton = (Button)findViewById(R.id.button_finish);
		finishButton.setOnClickListener(new OpenTaskListListener(this));
		videoView = (VideoView)findViewById(R.id.videoview_training);
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		titleView = (TextView)findViewById(R.id.textview_training_title);
		timeView = (TextView)findViewById(R.id.textview_count_time);
		ratingBar = (RatingBar)findViewById(R.id.ratingbar_training);
		(new TrainingStarter(this)).execute(new Void[0]);
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void play() {
		videoView.start();
		
	}

	@Override
	public void pause() {
		videoView.pause();		
	}

	@Override
	public void stop() {
		videoView.stopPlayback();
	}
}
