/*
 * Builds a queue of clip names for one workout phase from a map of values, then plays the clips
 * one after another through a single MediaPlayer. play() fills the queue and starts the first
 * clip. The prepared, completion and error listeners share the player, queue, index and handler
 * fields: they start each clip, move on to the next, and report the end of the phase. Clip names
 * that contain remotePrefix are played as network sources, and all others are read from assets.
 */
package com.valroto.exercisewell.newversion;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoicePlayer {
	private String gender;
	public String phase;
	private Context context;
	private AssetManager assets;
	private Map values;
	/**
	 * Set to null once released, by stop() or by the completion listener; play() then creates a
	 * new instance.
	 */
	MediaPlayer player;
	List playQueue;
	/**
	 * Position in playQueue of the clip now playing; the completion listener advances it.
	 */
	int index = 0;
	private AssetFileDescriptor assetDescriptor;
	Handler handler;
	private String remotePrefix;

	public VoicePlayer(Context c, String inputGender, String inputPhase,
			Map inputValues,  Handler handler, String remotePrefix) {
		gender = inputGender;
		phase = inputPhase;
		values = inputValues;
		playQueue = new ArrayList();
		player = new MediaPlayer();
		context = c;
		assets = c.getAssets();
		this.handler = handler;
		this.remotePrefix = remotePrefix;
	}

	/**
	 * reset() puts the player back in the idle state, which setDataSource requires; prepareAsync
	 * returns at once, and the prepared listener starts playback.
	 */
	final void playClip(String clipName) {
		try {
			if (clipName.contains(remotePrefix)) {
				player.reset();
				player.setDataSource(clipName);
				player.prepareAsync();
			} else {
				if (gender.equals("male")) {
					// For example, gender "female" and clip "group" open the asset
					// "female_group.wav".
					assetDescriptor = assets.openFd(gender + "_" + clipName + ".wav");
				} else
				assetDescriptor = assets.openFd(gender + "_" + clipName + ".wav");
				player.reset();
				player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
				player.prepareAsync();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch (IllegalStateException e) {
			e.getStackTrace();
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends the clips for the current phase to playQueue, which play() clears first; a missing
	 * key in values adds null, which playClip cannot take.
	 */
	private void buildQueue() {
		if (phase.equals("start")) {
			playQueue.add(values.get("actionFirst"));
			playQueue.add(values.get("actionName"));
			// Both modes queue "1", "group" and the spoken actionNum; actionFlag "1" ends with the
			// clip "time", and any other value ends with "miao".
			if ("1".equals(values.get("actionFlag"))) {//如果是按时间模式运动 播放“计时开始”
				playQueue.add("1");
				playQueue.add("group");
				addNumber((String) values.get("actionNum"));
				playQueue.add("time");
			}else{//如果是按次数模式运动 播放“数字秒开始”
				playQueue.add("1");
				playQueue.add("group");
				addNumber((String) values.get("actionNum"));
				playQueue.add("miao");
			}
			
			playQueue.add(values.get("321go"));
		}
		if (phase.equals("end")) {
			playQueue.add(values.get("female_complete"));
		}
		if (phase.equals("cishu")) {
			addNumber((String) values.get("cishu"));
		}
		if (phase.equals("jianchi")) {
			playQueue.add(values.get("54321go"));
			playQueue.add(values.get("54321"));
		}
		if (phase.equals("other")) {
			playQueue.add(values.get("female_other"));
		}
		if (phase.equals("rest_ok")) {
	
			playQueue.add(values.get("rest_ok"));
		}
		if (phase.equals("sleepTime")){
			playQueue.add(values.get("rest_little"));
			playQueue.add(values.get("rest"));
			addNumber((String) values.get("sleepTime"));
			playQueue.add("miao");
		}
	}

	public void play() {
		if(player==null){
			player=new MediaPlayer();
		}
		playQueue.clear();
		buildQueue();
		index = 0;
		// The phase must be one that buildQueue handles, since get(0) on an empty queue throws.
		playClip((String) playQueue.get(0));
		
		player.setOnPreparedListener(new VoicePreparedListener(this));

		player.setOnCompletionListener(new VoiceCompletionListener(this));
		//这个监听网络异常等的错误
		player.setOnErrorListener(new VoiceErrorListener(this));

	}

	/**
	 * Splits a decimal string into clip names for its spoken parts; for example, "25" gives "20"
	 * and "5", while "120" gives "100" and "20".
	 */
	public void addNumber(String number) {
		int length = number.toCharArray().length;
		char[] ch = number.toCharArray();
		// A single digit, or a number whose only non-zero digit is the first (such as "30" or
		// "200"), is played as one clip.
		if (Integer.parseInt(number) % Math.pow(10, (length - 1)) == 0
				|| length == 1) {
			playQueue.add(number);

		} else {
			for (int i = 0; i < length; i++) {
				// In numbers of three or more digits, a 1 in the tens place becomes the clip
				// "10-2": "115" gives "100", "10-2" and "5".
				if (length > 2
						&& Integer.parseInt(String.valueOf(ch[i])) == 1
						&& i == (length - 2)) {
					playQueue.add("10-2");

				} else if (length > 2
						&& Integer.parseInt(String.valueOf(ch[i])) == 0
						&& Integer.parseInt(number) % 10 == 0) {
					// a zero digit of a number ending in zero is not spoken
				} else if (length > 2
						&& Integer.parseInt(String.valueOf(ch[i])) == 0
						&& Integer.parseInt(number) % 10 != 0) {
					// "105" gives "100", "0" and "5"; for "120" the zero is dropped.
					playQueue.add("0");

				} else {
					playQueue.add(String.valueOf(Integer.parseInt(String.valueOf(ch[i]))
							* (int) Math.pow(10, (length - i - 1))));
				}

			}

		}

	}
	/**
	 * The player is released only while it is playing; otherwise it is left as it is.
	 */
	public void stop(){
		if(player!=null&&player.isPlaying()){
			player.stop();
			player.release();
			player=null;
		}
	}
}
