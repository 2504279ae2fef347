/*
 * Plays a workout stored in the directory named by the "videoDir" intent extra. onCreate makes the
 * window fullscreen and calls setupPlayer, which parses train.json into PlayItem entries and
 * builds one video path per entry. It then wires the controls, starts the first clip and a
 * VoicePlayer announcement, and measures clip and prompt lengths to size the progress bar. onClick
 * handles prev/next: it stops the current voice, refills the shared actionParams map for the new
 * currentIndex, recomputes progressPosition and progressOffset, and starts that clip. onDestroy
 * cancels the timer, stops the voice and dismisses any popup.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.VoicePlayer;
import com.valroto.exercisewell.newversion.view.MyProgressView;
import com.valroto.exercisewell.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import model.PlayItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewMainActivity extends Activity implements View.OnClickListener{
	
	MediaController mediaController;
	VideoView videoView;
	TextView firstNameView;
	TextView nextNameView;
	private ImageView prevButton;
	private ImageView nextButton;
	ImageView playPauseButton;
	private ImageView menuButton;
	private ImageView infoButton;
	/**
	 * Index into actionItems, videoPaths and segmentDurations alike; all three are filled in the
	 * same order, one element per playlist entry.
	 */
	int currentIndex = 0;
	MyProgressView progressView;
	/**
	 * Holds full paths as Strings and PlayItem objects; entry i of one list belongs to entry i of
	 * the other.
	 */
	ArrayList videoPaths = new ArrayList();
	ArrayList actionItems = new ArrayList();
	RelativeLayout rootLayout;
	String videoDir;
	VoicePlayer player;
	boolean isPlayerReady;
	private TextView counterView;
	TextView hintView;
	private RelativeLayout infoLayout;
	TextView infoText;
	private Button closeInfoButton;
	boolean isPaused = false;
	boolean isCountingDown = false;
	boolean isFinished = false;
	private PopupWindow moreMenu = null;
	private PopupWindow exitMenu;
	private LinearLayout moreMenuLayout;
	/**
	 * Seconds counted while the workout runs; the pause handler snapshots it into pausedSec.
	 */
	int elapsedSec = 0;
	/**
	 * Whole seconds of progress at the start of the current action, the sum of all earlier segment
	 * durations.
	 */
	private int progressPosition = 0;
	Map actionParams;
	int pausedSec = 0;
	/**
	 * Running correction applied when prev/next jumps the progress bar, accumulating each jump's
	 * size.
	 */
	int progressOffset = 0;
	int stepIndex,totalSec = 0;
	TimerTask timerTask;
	Timer timer;
	long pauseTimeMillis;
	/**
	 * Float seconds per action in playlist order, each the clip length times its repeat count.
	 */
	ArrayList segmentDurations;
	/**
	 * Whole-second lengths of the spoken prompts; otherSec and restOkSec stay 0 when their wav
	 * file is absent.
	 */
	int startCountdownSec;
	int countdownSec;
	int otherSec;
	int restOkSec;
	int clickCount,pauseCount;
	/**
	 * Given this activity; passed to every VoicePlayer created below.
	 */
	Handler handler = new WorkoutMessageHandler(this);
	
	 /**
	  * Keeps the text before the first dot, e.g. "squat.mp4" gives "squat" and "a.b.mp4" gives
	  * "a"; a name with no dot comes back whole. The result names the action's .wav prompt.
	  */
	 final String stripExtension(String fileName)
	  {
	    String[] parts = fileName.split("\\.");
	    return parts != null ? parts[0] : "";
	  }
	
	/**
	 * Runs once from onCreate with videoDir already read. Parsing must come first because
	 * buildVideoPaths and every get(0) below need actionItems. An empty "playfilelist" leaves no
	 * item at index 0, so those gets throw.
	 */
	private void setupPlayer(){
		actionParams = new HashMap();
		// When videoDir is null, string concatenation produces the path "null/train.json".
		String json = FileUtil.readText(videoDir + "/train.json");
		try {
			JSONObject plan = new JSONObject(json);
			// The value is discarded, but a missing "filename" still throws, and a plan file that
			// cannot be read closes the screen.
			plan.getString("filename");
			 // Every entry needs each key read below, spelled as shown ("posion" included); a
			 // missing or mistyped key throws JSONException and ends in the catch.
			 JSONArray playList = plan.getJSONArray("playfilelist");
			for (int i = 0; i < playList.length(); i++) {	
				PlayItem item = new PlayItem();
			    JSONObject itemJson = playList.getJSONObject(i);
			    item.setPlayName(itemJson.getString("playname"));
		    	item.setPosition(itemJson.getInt("posion"));
		        item.setSize(itemJson.getDouble("size"));
		        item.setActionNum(itemJson.getInt("actionNum"));	    		
			    item.setActionName(itemJson.getString("actionName"));
			    item.setTime(itemJson.getInt("time"));
			    item.setActionFlag(itemJson.getInt("actionFlag"));
			    item.setActionCal(itemJson.getInt("actionCal"));
			    item.setOtherFlag(itemJson.getInt("otherFlag"));
			    item.setSleepTime(itemJson.getInt("sleepTime"));
			    actionItems.add(item);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "训练文件有误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		buildVideoPaths();
	    prevButton = ((ImageView)findViewById(R.id.prev_button));
	    nextButton = ((ImageView)findViewById(R.id.next_button));
	    playPauseButton = ((ImageView)findViewById(R.id.play_pause_button));
	    menuButton = ((ImageView)findViewById(R.id.menu_button));
	    infoButton = ((ImageView)findViewById(R.id.info_button));
	    prevButton.setOnClickListener(this);
	    nextButton.setOnClickListener(this);
	    playPauseButton.setOnClickListener(this);
	    menuButton.setOnClickListener(this);
	    infoButton.setOnClickListener(this);
	    firstNameView = ((TextView)findViewById(R.id.training_first_action_name));
	    counterView = ((TextView)findViewById(R.id.training_action_counter));	    
	    hintView = ((TextView)findViewById(R.id.training_action_hint));	    
	    nextNameView = ((TextView)findViewById(R.id.training_next_action_name));
	    progressView = ((MyProgressView)findViewById(R.id.training_progress_view));
	    videoView = ((VideoView)findViewById(R.id.video_view));
	    rootLayout = ((RelativeLayout)findViewById(R.id.region_action_layout));
	    infoLayout = ((RelativeLayout)findViewById(R.id.region_action_info_layout));
	    infoText = ((TextView)findViewById(R.id.region_action_info_text));
	    closeInfoButton = ((Button)findViewById(R.id.region_action_close_button));
	    closeInfoButton.setOnClickListener(this);
		
		// Kept hidden because the image buttons wired above are the only playback controls.
		mediaController = new MediaController(this,false);
		mediaController.setVisibility(View.GONE);
		videoView.setVideoPath((String) videoPaths.get(this.currentIndex));
		videoView.setMediaController(mediaController);
		videoView.start();
		// Cleared as the first announcement is about to be created.
		isPlayerReady = false;
		// The map is handed to VoicePlayer: an opening prompt, the action's own wav (named after
		// its video minus the extension), the count to say, the flag, and the 3-2-1 prompt.
		actionParams.put("actionFirst",videoDir+File.separator+"female_first.wav");
		actionParams.put("actionName",videoDir+File.separator+stripExtension(((PlayItem)actionItems.get(currentIndex)).getPlayName())+".wav");
		// With actionFlag 1 the count is actionNum as is; otherwise it is actionNum times time.
		// Example: actionNum 3 and time 20 store "60".
		if(((PlayItem)actionItems.get(currentIndex)).getActionFlag()==1){
			actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum());
		}else{
		   actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum()*((PlayItem)actionItems.get(currentIndex)).getTime());
		}
		actionParams.put("actionFlag",""+((PlayItem)actionItems.get(currentIndex)).getActionFlag());
		actionParams.put("321go",videoDir+File.separator+"female_321go.wav");
		player = new VoicePlayer(this, "female", "start", actionParams, handler, videoDir);
		player.play();
		// Marked paused right after the announcement starts, although the clip was started above.
		isPaused = true;
		// Repetition counter shown in the counter view; restarts at 1 on each new action.
		stepIndex = 1;
		firstNameView.setText(((PlayItem)actionItems.get(0)).getActionName());
		// A one-action workout shows its only action as the next one too.
		nextNameView.setText(((PlayItem)actionItems.get(actionItems.size() > 1 ? 1 : 0)).getActionName());
		// The "1" prefix of "1/N" gets the highlight style.
		setCounterText("1/"+((PlayItem)actionItems.get(0)).getActionNum(),"1");
		videoView.setOnCompletionListener(new ActionVideoCompletionListener(this));
		segmentDurations = new ArrayList();
	    float totalDuration = 0.0F;
	    // videoPaths has one path per actionItems entry, so index i reads the matching PlayItem.
	    // parseInt throws if a clip reports no duration.
	    for (int i = 0; i < videoPaths.size(); i++)
	    {
	    	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	        retriever.setDataSource((String)videoPaths.get(i));
	        int clipMillis = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
	        // Each segment lasts the clip length times its repeat count, the duration being in
	        // milliseconds. Example: a 4000 ms clip with actionNum 10 gives 40.0 s.
	        float segmentSec = (float) (((PlayItem)actionItems.get(i)).getActionNum() * clipMillis * 1.0D / 1000.0D);
	        Log.d("aaa", ""+clipMillis);
	        segmentDurations.add(Float.valueOf(segmentSec));
	        totalDuration += segmentSec;
	      }	   
	      MediaMetadataRetriever startCountdownRetriever = new MediaMetadataRetriever();
	      startCountdownRetriever.setDataSource(videoDir+"/female_54321go.wav");
	      // Converts milliseconds to whole seconds, truncating: 4800 ms gives 4.
	      startCountdownSec = ((int)(1.0D * Integer.parseInt(startCountdownRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0D));
	      MediaMetadataRetriever countdownRetriever = new MediaMetadataRetriever();
	      countdownRetriever.setDataSource(videoDir+"/female_54321.wav");
	      countdownSec = ((int)(1.0D * Integer.parseInt(countdownRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0D));
	      // Optional prompt; measured only if the file exists.
	      File otherFile = new File(videoDir+"/female_other.wav");
	      if (otherFile.exists()){
	    	  MediaMetadataRetriever otherRetriever = new MediaMetadataRetriever();
		      otherRetriever.setDataSource(videoDir+"/female_other.wav");
		      otherSec = ((int)(1.0D * Integer.parseInt(otherRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0D));
	      }
	      File restOkFile = new File(videoDir+"/female_rest_ok.wav");
	      if(restOkFile.exists()){
	    	  MediaMetadataRetriever restOkRetriever = new MediaMetadataRetriever();
		      restOkRetriever.setDataSource(videoDir+"/female_rest_ok.wav");
		      restOkSec = ((int)(1.0D * Integer.parseInt(restOkRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0D));
	      }
	      // Example: segments of 40.0 and 30.0 give a total of 70.0, passed with the per-segment
	      // list.
	      progressView.setDurations(totalDuration,segmentDurations);     
	      timerTask = new TickTask(this);
	      // Daemon timer, so it does not keep the process alive; onDestroy cancels it.
	      timer = new Timer(true);
	      
	}
	
	/**
	 * Styles only the first highlighted.length() characters of text; only the length of the second
	 * argument is used, so callers pass the leading step number. Example: ("12/20", "12") styles
	 * "12".
	 */
	final void setCounterText(String text, String highlighted)
	  {
	    SpannableString counter = new SpannableString(text);
	    counter.setSpan(new TextAppearanceSpan(this, R.style.TrainingCounterNumber), 0, 
	    		highlighted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    counterView.setText(counter, TextView.BufferType.SPANNABLE);
	  }	
	
	/**
	 * Appends without clearing, so it is called once per parse, after actionItems is filled.
	 */
	private void buildVideoPaths(){
		for(int i=0;i<actionItems.size();i++){
		  videoPaths.add(videoDir+"/"+((PlayItem) actionItems.get(i)).getPlayName());
		}
	}
	
	/**
	 * Builds a fresh popup only when none is showing, so repeated menu or BACK presses do not
	 * stack windows. Its two items route back to onClick.
	 */
	private void showMoreMenu(){
		if ((this.moreMenu == null) || (!this.moreMenu.isShowing())){
			this.moreMenuLayout = ((LinearLayout)LayoutInflater.from(this).inflate(R.layout.video_more_menu, null));
			this.moreMenuLayout.findViewById(R.id.tv_videotexture_more_restplay).setOnClickListener(this);
	    	this.moreMenuLayout.findViewById(R.id.tv_videotexture_more_exit).setOnClickListener(this);
	    	int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	    	// Half the screen wide and as high as its content. The popup is focusable so it
	    	// takes key input.
	    	this.moreMenu = new PopupWindow(this.moreMenuLayout, width / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	    	this.moreMenu.setAnimationStyle(R.style.TrainingPopupAnimation);
	    	this.moreMenu.setOutsideTouchable(true);
	    	// PopupWindow needs a background drawable before an outside touch can dismiss it.
	    	this.moreMenu.setBackgroundDrawable(new BitmapDrawable());
	    	this.moreMenu.showAtLocation(menuButton, Gravity.CENTER, 0, 0);
		}
	}
	
	 private void showExitMenu()
	  {
	    // Same guard as the menu popup; its one clickable item, tv_videotexture_exit, finishes the
	    // activity through onClick.
	    if ((this.exitMenu == null) || (!this.exitMenu.isShowing())){
	      LinearLayout exitMenuLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.video_exit_menu, null);
	      TextView hint = (TextView)exitMenuLayout.findViewById(R.id.training_action_hint);
	      TextView ushint = (TextView)exitMenuLayout.findViewById(R.id.training_action_counter);
	      TextView titletext = (TextView)exitMenuLayout.findViewById(R.id.tv_videotexture_exit_title);
	      exitMenuLayout.findViewById(R.id.tv_videotexture_exit).setOnClickListener(this);
	      int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	      this.exitMenu = new PopupWindow(exitMenuLayout, width / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	      this.exitMenu.setAnimationStyle(R.style.TrainingPopupAnimation);
	      this.exitMenu.setOutsideTouchable(true);
	      this.exitMenu.setBackgroundDrawable(new BitmapDrawable());
	      this.exitMenu.showAtLocation(this.menuButton, Gravity.CENTER, 0, 0);
	    }
	}
	
	/**
	 * One listener serves both the main layout's buttons and the popup items, telling them apart
	 * by view id.
	 */
	@Override
	public void onClick(View v)
	  {
	    switch (v.getId())
	    {
	    case R.id.menu_button:
	    	showMoreMenu();
	    	break;
	    case R.id.prev_button:
	    	// Any running announcement is stopped and dropped before the index check, so pressing
	    	// prev on the first action still silences it.
	    	if (player != null){
	    	    player.stop();
	    	    player = null;
	    	}
	    	
	    	if (currentIndex==0) {
	    		 Toast.makeText(this, "视频播放已经是第一个..", Toast.LENGTH_SHORT).show();
	    	}
	    	else{
	    		// Resets the click counter for the new action.
	    		clickCount = 0;
	    		currentIndex-=1;   		
	    		// Middle actions get the "next" prompt and the last action the "last" prompt.
	    		// Stepping back to index 0 matches neither branch, so no announcement is created
	    		// there.
	    		if((currentIndex > 0)&&(currentIndex<actionItems.size()-1)){
	    			actionParams.put("actionFirst",videoDir+"/female_next.wav");
			    	actionParams.put("actionName",videoDir+"/"+stripExtension(((PlayItem)actionItems.get(currentIndex)).getPlayName())+".wav");
			    	if(((PlayItem)actionItems.get(currentIndex)).getActionFlag()==1){
			    		actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum());
			    	}else{
			    	   actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum()*((PlayItem)actionItems.get(currentIndex)).getTime());
			    	}
			        actionParams.put("actionFlag",""+((PlayItem)actionItems.get(currentIndex)).getActionFlag());
			        actionParams.put("321go",videoDir+"/female_321go.wav");
			    	player = new VoicePlayer(this, "female", "start", actionParams, handler, videoDir);
			    	player.play();
	    		}else if(currentIndex == actionItems.size()-1){
	    			actionParams.put("actionFirst",videoDir+"/female_last.wav");
			    	actionParams.put("actionName",videoDir+"/"+stripExtension(((PlayItem)actionItems.get(currentIndex)).getPlayName())+".wav");
			    	if(((PlayItem)actionItems.get(currentIndex)).getActionFlag()==1){
			    		actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum());
			    	}else{
			    	   actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum()*((PlayItem)actionItems.get(currentIndex)).getTime());
			    	}
			        actionParams.put("actionFlag",""+((PlayItem)actionItems.get(currentIndex)).getActionFlag());
			        actionParams.put("321go",videoDir+"/female_321go.wav");
			    	player = new VoicePlayer(this, "female", "start", actionParams, handler, videoDir);
			    	player.play();	    			
	    		}
	    		stepIndex = 1;
	    		firstNameView.setText(((PlayItem)actionItems.get(currentIndex)).getActionName());
	    		if(currentIndex == actionItems.size()-1){
	    			nextNameView.setText(((PlayItem)actionItems.get(currentIndex)).getActionName());
	    		}else{
	    			nextNameView.setText(((PlayItem)actionItems.get(currentIndex+1)).getActionName());
	    		}
	    		setCounterText(stepIndex + "/" + ((PlayItem)actionItems.get(currentIndex)).getActionNum(), stepIndex+"");
	    		// Back at the start, progress goes to 0 and the offset becomes minus the seconds
	    		// already counted.
	    		if(currentIndex==0) {
	    			progressPosition = 0;
	    			progressView.setProgress(progressPosition);
	    			progressOffset = -elapsedSec;
	    		}else{
	    			// Sums the earlier segments, truncating to int after each addition. Example:
	    			// 40.5 and 30.7 before index 2 give 40, then 70.
	    			int i = 0;
	    			progressPosition = 0;
	    			while(i<currentIndex){
	    	    		progressPosition = (int)(progressPosition + ((Float)segmentDurations.get(i)).floatValue());
	    	    		i+=1;
	    	    	}
	    		    // The offset drops by how far the bar moves back. Example: going from progress
	    		    // 85 to 40 subtracts 45.
	    		    progressOffset -= (progressView.getProgress() - progressPosition);
	    		    progressView.setProgress(progressPosition);
	    		}
	    		// Path changes before start so the new action's clip plays from its beginning.
	    		videoView.setVideoPath((String) videoPaths.get(currentIndex));
	    		videoView.requestFocus();
	    		videoView.start();
	    	}
	    	break;
	    case R.id.next_button:
	    	if (player != null){
	    	    player.stop();
	    	    player = null;
	    	}
	    	// On the last action, only a toast appears; the voice was already stopped above.
	    	if(currentIndex == actionItems.size()-1){
	    		Toast.makeText(this, "视频播放已经是最后一个..", Toast.LENGTH_SHORT).show();
	    	}
	    	else{
	    		   clickCount = 0;
	    		   currentIndex+=1;
	    		   // After incrementing, the index is at least 1, so exactly one of these two
	    		   // branches always creates a new announcement.
	    		   if((currentIndex > 0)&&(currentIndex<actionItems.size()-1)){
	    			   actionParams.put("actionFirst",videoDir+"/female_next.wav");
			    	   actionParams.put("actionName",videoDir+"/"+stripExtension(((PlayItem)actionItems.get(currentIndex)).getPlayName())+".wav");
			    	   if(((PlayItem)actionItems.get(currentIndex)).getActionFlag()==1){
			    		   actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum());
			    	   }else{
			    	       actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum()*((PlayItem)actionItems.get(currentIndex)).getTime());
			    	   }
			           actionParams.put("actionFlag",""+((PlayItem)actionItems.get(currentIndex)).getActionFlag());
			           actionParams.put("321go",videoDir+"/female_321go.wav");
			           player = new VoicePlayer(this, "female", "start", actionParams, handler, videoDir);
			    	   player.play();
	    		   }else if(currentIndex == actionItems.size()-1){
	    			   actionParams.put("actionFirst",videoDir+"/female_last.wav");
			    	   actionParams.put("actionName",videoDir+"/"+stripExtension(((PlayItem)actionItems.get(currentIndex)).getPlayName())+".wav");
			    	   if(((PlayItem)actionItems.get(currentIndex)).getActionFlag()==1){
			    	   	   actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum());
			    	   }else{
			    	       actionParams.put("actionNum",""+((PlayItem)actionItems.get(currentIndex)).getActionNum()*((PlayItem)actionItems.get(currentIndex)).getTime());
			    	   }
			    	   actionParams.put("actionFlag",""+((PlayItem)actionItems.get(currentIndex)).getActionFlag());
			    	   actionParams.put("321go",videoDir+"/female_321go.wav");
			    	   player = new VoicePlayer(this, "female", "start", actionParams, handler, videoDir);
			    	   player.play();		    			   
	    		}
	    		stepIndex = 1;
	    		firstNameView.setText(((PlayItem)actionItems.get(currentIndex)).getActionName());
	    		// The last action shows itself as the next name too.
	    		if(currentIndex == actionItems.size()-1){
	    			nextNameView.setText(((PlayItem)actionItems.get(currentIndex)).getActionName());
	    		}else{
	    			nextNameView.setText(((PlayItem)actionItems.get(currentIndex+1)).getActionName());
	    		}
	    		setCounterText(stepIndex+"/"+((PlayItem)actionItems.get(currentIndex)).getActionNum(),stepIndex+"");	    		
	    		int i = 0;
	    		progressPosition = 0;
	    		while(i<currentIndex){
	    			progressPosition = (int)(progressPosition + ((Float)segmentDurations.get(i)).floatValue());
	    			i+=1;
	    		}
	    		// The offset grows by the forward jump. Example: progress 20 jumping to a start of
	    		// 40 adds 20.
	    		progressOffset += (progressPosition - progressView.getProgress());
	    		progressView.setProgress(progressPosition);
	    		videoView.setVideoPath((String) videoPaths.get(currentIndex));
	    		videoView.requestFocus();
	    		videoView.start();
	    	}
	    	break;
	    case R.id.info_button:
	    	infoLayout.setVisibility(View.VISIBLE);
	    	break;
	    case R.id.play_pause_button:
	    	// Toggles on the VideoView's own state and swaps the button icon. Both branches stamp
	    	// the current time and snapshot elapsedSec.
	    	if(videoView.isPlaying()){
	    	    videoView.pause();
	    	    isPaused = true;
	    	    pauseTimeMillis = System.currentTimeMillis();
	    	    pausedSec = elapsedSec;
	    	    playPauseButton.setImageResource(R.drawable.training_play);
	    	}else{
	    	    videoView.start();
	    	    isPaused = false;
	    	    playPauseButton.setImageResource(R.drawable.training_pause);
	    	    pauseTimeMillis = System.currentTimeMillis();
	    	    pausedSec = elapsedSec;
	    	}
	    	break;
	    case R.id.region_action_close_button:
	    	infoLayout.setVisibility(View.GONE);
	    	break;
	    // This item only closes the menu, so playback carries on unchanged.
	    case R.id.tv_videotexture_more_restplay:
	    	if (moreMenu != null)
	    		moreMenu.dismiss();
	    	break;
	    // Swaps the menu for the exit confirmation popup.
	    case R.id.tv_videotexture_more_exit:
	    	if (moreMenu != null)
	    		moreMenu.dismiss();
	    	showExitMenu();
	    	break;
	    case R.id.tv_videotexture_exit:
	    	if (exitMenu != null)
	    		exitMenu.dismiss();
	    	finish();
	    	break;
	    default:
	    	break;
	    }
	}

	/**
	 * The no-title and fullscreen window settings are applied before setContentView, because
	 * requestWindowFeature must run before content is set.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.video_view_main);
		
		Intent intent = getIntent();
		if(intent!=null){
		  videoDir = intent.getStringExtra("videoDir");
		}
		// Runs after videoDir is read; a missing extra leaves it null.
		setupPlayer();
		
	}
	
	/**
	 * Cancelling the timer stops TickTask runs after the screen is gone. Popups still showing are
	 * dismissed so their windows do not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		if (player != null)
			player.stop();
	    if (moreMenu != null){
	        moreMenu.dismiss();
	        moreMenu = null;
	    }	      
	    if (exitMenu != null)
	    {
	    	exitMenu.dismiss();
	    	exitMenu = null;
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean handled;
	    switch (keyCode)
	    {
	    // BACK opens the menu instead of closing the screen, so leaving goes through
	    // the exit popup.
	    case KeyEvent.KEYCODE_BACK:
	    	showMoreMenu();
	    	handled = true;
	    	break;
	    default:
	    	// Every other key keeps the default Activity behaviour.
	    	handled = super.onKeyDown(keyCode, event);
	    	break;
	    }
	    return handled;		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}	
	
}
