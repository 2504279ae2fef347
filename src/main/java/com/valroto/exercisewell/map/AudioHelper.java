/*
 * Wraps a MediaPlayer and a MediaRecorder behind one stopped state, reporting state changes and
 * error codes to an optional AudioStateListener. startPlaying first stops anything active, then
 * builds a player wired to this object's completion and error callbacks, so either callback tears
 * everything down through stopAll. The static fields playing, recordSeconds and recordFile are
 * shared by every instance rather than held per object.
 */
package com.valroto.exercisewell.map;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final int STATE_STOPPED = 0;
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_PLAYING = 2;
    public static boolean playing = false; // 录音文件正在播放时，为true
    int state = STATE_STOPPED;
    AudioStateListener listener = null;
    long startTime = 0;
    MediaRecorder recorder = null;
    MediaPlayer player = null;
    /**
     * Length of the last recording in whole seconds, truncated: a stop 65,400 ms after startTime
     * stores 65.
     */
    public static int recordSeconds = 0;
    public static File recordFile = null;

    /**
     * Notifies the listener only on a real change, so repeated stops do not fire duplicate
     * STATE_STOPPED callbacks.
     */
    private void setState(int newState) {
        if (newState != state) {
            state = newState;
            dispatchState(state);
        }
    }

    private void dispatchState(int newState) {
        if (listener != null)
            listener.onStateChanged(newState);
    }

    private void dispatchError(int errCode) {
        if (listener != null)
            listener.onError(errCode);
    }

    /**
     * Returns a player with its data source and listeners set, or null after a bad path
     * (ERROR_PLAYING) or an I/O failure (ERROR_UNKNOWN); this method neither prepares nor starts
     * it.
     */
    public MediaPlayer startPlaying(Context context, String path) {
        stopAll();

        playing = true;
        player = new MediaPlayer();
        if (player != null) {
            try {
                player.setDataSource(path);
                player.setOnErrorListener(this);
                player.setOnCompletionListener(this);

            } catch (IllegalArgumentException e) {
                dispatchError(ERROR_PLAYING);
                player = null;
                return player;
            } catch (IOException e) {
                dispatchError(ERROR_UNKNOWN);
                player = null;
                return player;
            }
            // startTime marks when this player was set up; stopRecording measures recordSeconds
            // from it.
            startTime = System.currentTimeMillis();
            return player;
        }
        return null;
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                // If stop() throws, the recorder is released and cleared, and the state is
                // unchanged.
                recorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
                recorder.release();
                recorder = null;
                return;
            }
            recorder.release();
            recorder = null;
            recordSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            Log.i("ss", recordSeconds+"录制时间555555555555555555555555555");
            setState(STATE_STOPPED);
        }
    }

    public void stopPlaying() {
        if (player != null) {
            try {
                // If stop() throws, for example in a state that does not allow stopping, the
                // player is still released and cleared.
                player.stop();
                player.release();
                player = null;
            } catch (Exception ex) {
                player.release();
                player = null;
            }

            setState(STATE_STOPPED);

        }
    }

    public void stopAll() {
        stopRecording();
        stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAll();
        playing = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopAll();
        dispatchError(ERROR_UNKNOWN);
        return true;
    }
}
