/*
 * Runs one play or pause toggle for a voice clip off the UI thread, using state shared on the
 * activity: mPlayer, playingIcon, isStart, isPause and resumeCount. If a player is active for a
 * different icon, that player is paused and message 9 is posted for the old icon first. With
 * isStart set, it creates or reuses a player, attaches the error, completion and prepared
 * listeners, and starts it; otherwise it pauses the current player. Icon updates reach the
 * activity's handler as numbered messages carrying the icon view.
 */
package com.valroto.exercisewell;

import android.util.Log;

class VoicePlaybackThread extends Thread {
	final PlayVoiceClickListener parent;

	VoicePlaybackThread(PlayVoiceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// 1.先判断是否正在播放其它的录音，如果是，则停止其它的录音，播放该录音
		if ((parent.activity.playingIcon != parent.iconView)
				&& (parent.activity.mPlayer != null)) {
			parent.activity.handler.sendMessage(parent.activity.handler
					.obtainMessage(9, parent.activity.playingIcon));
			parent.activity.isStart = true;
			parent.activity.mPlayer.pause();
			parent.activity.isPause = false;
			parent.activity.playingIcon = parent.iconView;
			Log.i("", "进来了");
		}
		Log.e("CommentsDetailActivity", "录音播放0---");
		// isStart true means this tap should play; false means a clip is playing and this tap
		// pauses it.
		if (parent.activity.isStart) {
			Log.e("CommentsDetailActivity", "录音播放---1");
			parent.activity.playingIcon = parent.iconView;
			parent.activity.isStart = false;

			// Without a pending pause, the old player is released and a new one is created for
			// this path. A paused player is reused.
			if (!parent.activity.isPause) {
				Log.e("CommentsDetailActivity", "录音播放---2");
				Log.d("CommentsDetailActivity", "if (!isPause)");
				if (parent.activity.mPlayer != null) {
					parent.activity.mPlayer.release();
				}
				parent.activity.mPlayer = parent.activity.audioHelper
						.createPlayer(parent.activity.context, parent.voicePath);
			}
			// Reached when createPlayer returned null, or when a pause was pending but no player
			// was kept. A second attempt is made and message 6 is posted.
			if (parent.activity.mPlayer == null) {
				Log.e("CommentsDetailActivity", "录音播放---3");
				Log.d("CommentsDetailActivity", "if (mPlayer == null)");
				parent.activity.mPlayer = parent.activity.audioHelper
						.createPlayer(parent.activity.context, parent.voicePath);
				parent.activity.handler.sendMessage(parent.activity.handler
						.obtainMessage(6, parent.iconView));
			}
			// The voice cannot be opened: back to the start state, as after a failed start.
			if (parent.activity.mPlayer == null) {
				parent.activity.isStart = true;
				parent.activity.resumeCount = 0;
				parent.activity.handler.sendMessage(parent.activity.handler
						.obtainMessage(9, parent.iconView));
				return;
			}

			parent.activity.mPlayer.setOnErrorListener(new PlaybackErrorListener(
					this));
			parent.activity.mPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							this));
			parent.activity.mPlayer
					.setOnPreparedListener(new PlaybackPreparedListener(
							this));
			try {
				// A new player is prepared synchronously and then started, while a paused player
				// only needs start, and message 7 is posted directly.
				if (!parent.activity.isPause) {
					Log.d("CommentsDetailActivity", "not isPause");
					Log.e("CommentsDetailActivity", "录音播放---7");
					parent.activity.mPlayer.prepare();
					parent.activity.mPlayer.start();
				} else {
					Log.d("CommentsDetailActivity", "isPause");
					Log.e("CommentsDetailActivity", "录音播放---8");
					parent.activity.mPlayer.start();
					parent.activity.handler.sendMessage(parent.activity.handler
							.obtainMessage(7, parent.iconView));
				}
			} catch (IllegalStateException e) {
				// Any failure to prepare or start clears mPlayer, sets the start state again,
				// clears resumeCount and posts message 9.
				Log.e("CommentsDetailActivity", "录音播放---9");
				parent.activity.mPlayer = null;
				parent.activity.isStart = true;
				parent.activity.resumeCount = 0;
				parent.activity.handler.sendMessage(parent.activity.handler
						.obtainMessage(9, parent.iconView));
			} catch (Exception e) {
				Log.e("CommentsDetailActivity", "录音播放---10");
				parent.activity.mPlayer = null;
				parent.activity.isStart = true;
				parent.activity.resumeCount = 0;
				parent.activity.handler.sendMessage(parent.activity.handler
						.obtainMessage(9, parent.iconView));
			}

			// Runs after a resume or when resumeCount is positive, and clears the pause flag. If a
			// player still exists it is started again; if a failure above cleared it, a new one is
			// created and message 8 is posted.
			if ((parent.activity.resumeCount > 0) || parent.activity.isPause) {
				Log.e("CommentsDetailActivity", "录音播放---11");
				parent.activity.isPause = false;
				if (parent.activity.mPlayer != null) {
					Log.e("CommentsDetailActivity", "录音播放---12");
					parent.activity.mPlayer.start();
				} else {
					Log.e("CommentsDetailActivity", "录音播放---13");
					parent.activity.mPlayer = parent.activity.audioHelper
							.createPlayer(parent.activity.context, parent.voicePath);
					parent.activity.isPause = false;
					parent.activity.handler.sendMessage(parent.activity.handler
							.obtainMessage(8, parent.iconView));
				}
				parent.activity.resumeCount = 0;
			}
		} else if (!parent.activity.isStart) {
			Log.e("CommentsDetailActivity", "录音播放---14");
			Log.d("CommentsDetailActivity", "else if (!isStart)");
			if (parent.activity.mPlayer != null) {
				Log.e("CommentsDetailActivity", "录音播放---15");
				Log.d("CommentsDetailActivity", "if (mPlayer != null)");
				try {
					Log.e("CommentsDetailActivity", "录音播放---16");
					// Pausing sets both isStart and isPause, so the next tap resumes this same
					// player instead of creating a new one.
					parent.activity.mPlayer.pause();
					parent.activity.isStart = true;
					parent.activity.isPause = true;
				} catch (Exception e) {
					Log.e("CommentsDetailActivity", "录音播放---17");
					parent.activity.mPlayer = null;
					parent.activity.isStart = true;
					parent.activity.resumeCount = 0;
					parent.activity.handler.sendMessage(parent.activity.handler
							.obtainMessage(9, parent.iconView));
				}
			}
			// Message 9 is posted for this icon whether or not a player existed.
			parent.activity.handler.sendMessage(parent.activity.handler
					.obtainMessage(9, parent.iconView));
		}
	}
}
