/*
 * Drives the fragment's chat input bar. Clicks switch between text and voice modes, open or close
 * the more panel, and send typed text. A long press on the voice button starts recording, and
 * lifting the finger stops it and sends the audio. State lives in the fragment's flags voiceMode,
 * panelVisible and panelShown, plus recordDialog as a recording marker, and these are shared with
 * the other listeners.
 */
package com.valroto.exercisewell.newversion.act;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.RecordingState;

class RecordButtonListener implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {
    final FindFriendsFragment fragment;

    RecordButtonListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Closing the more panel first means a mode switch never leaves it open. voiceMode
            // true shows voiceLayout and hides voiceButton, and false restores the button and
            // resets the input.
            case R.id.chatting_mode_btn:
                fragment.panelVisible = false;
                fragment.morePanel.setVisibility(View.GONE);
                if (!fragment.voiceMode) {
                    fragment.voiceMode = true;
                    fragment.voiceButton.setVisibility(View.GONE);
                    fragment.voiceLayout.setVisibility(View.VISIBLE);
                    fragment.showVoiceLayout();
                    fragment.modeButton
                            .setBackgroundResource(2130837839);
                } else {
                    fragment.voiceMode = false;
                    fragment.voiceLayout.setVisibility(View.GONE);
                    fragment.modeButton
                            .setBackgroundResource(2130837838);
                    fragment.voiceButton.setVisibility(View.VISIBLE);
                    fragment.resetInput();
                }
                break;
            // The more button always puts the bar in the voiceLayout state and toggles morePanel.
            // Opening it forces voiceMode true, so the next mode tap takes the false branch and
            // restores the voice button.
            case R.id.more_btn:
                fragment.voiceButton.setVisibility(View.GONE);
                fragment.voiceLayout.setVisibility(View.VISIBLE);
                fragment.resetInput();
                if (!fragment.panelVisible) {
                    fragment.panelVisible = true;
                    fragment.morePanel.setVisibility(View.VISIBLE);
                    if (!fragment.voiceMode) {
                        fragment.voiceMode = true;
                        fragment.modeButton
                                .setBackgroundResource(2130837839);

                    }
                } else if (fragment.panelVisible) {
                    fragment.panelVisible = false;
                    fragment.morePanel.setVisibility(View.GONE);
                }
                break;
            // Tapping the edit panel only closes an open more panel.
            case R.id.btnEditPanel:
                Log.i("", "lalaalla1");
                if (fragment.panelVisible) {
                    fragment.panelVisible = false;
                    fragment.morePanel.setVisibility(View.GONE);
                    Log.i("", "lalaalla2222");
                }
                break;
            // Sends the typed text with the current selection and a null audio path and length,
            // then clears the field. The panel is hidden and slid out first, so panelShown is 0
            // for the next selection.
            case R.id.send_msg_btn:
                fragment.inputPanel.setVisibility(View.GONE);
                if (fragment.panelShown == 1) {
                    fragment.slideHelper.slideOut(fragment.inputPanel);
                    fragment.panelShown = 0;
                }
                fragment.sender.send(fragment.selectedId, fragment.selectedLabel, fragment.selectedName, fragment.selectedExtra, fragment.inputField.getText().toString(), null, null);
                fragment.inputField.setText("");
                fragment.inputPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the voice button starts recording. Returning true consumes the long press, so no
        // click follows it.
        if (v == fragment.voiceButton) {
            fragment.recorder.startRecording(0, ".mp3", fragment.getActivity());
            // The dialog is never shown here. A non-null recordDialog marks that recording began,
            // and ACTION_UP (or ACTION_CANCEL) checks it.
            fragment.recordDialog = new Dialog(fragment.getActivity(),
                    2131427359);
            fragment.recordingOverlay.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Returns false so the view still runs its own click and long-press handling for the same
     * touch, which onLongClick above relies on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            // A cancelled gesture (e.g. a parent taking the touch over) ends like a lift.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v == fragment.voiceButton) {
                    // stopRecording runs on every ACTION_UP or ACTION_CANCEL from the voice button,
                    // even without a long press before it. Sending depends on recordDialog.
                    fragment.recorder.stopRecording();
                    if (fragment.recordDialog != null) {
                        fragment.recordDialog.dismiss();
                        fragment.recordDialog = null;
                        fragment.recordingOverlay.setVisibility(View.GONE);
                        // A duration under 1 shows a toast and sends nothing; the recording was
                        // still stopped above.
                        if (fragment.recorder.getDuration() < 1) {
                            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(2131231316), Toast.LENGTH_SHORT).show();

                            break;
                        } else {
                            Log.e("FindFriendsFragment", "\u97F3\u9891-\u6587\u5B57---------"
                                    + fragment.inputField.getText().toString());
                            Log.e("FindFriendsFragment", "\u97F3\u9891-\u6587\u4EF6---------/sdcard/Recording/"
                                    + RecordingState.recordFile.getName());
                            Log.e("FindFriendsFragment", "\u97F3\u9891-\u957F\u5EA6---------"
                                    + RecordingState.recordLength);
                            // The audio path is built from RecordingState.recordFile's name under
                            // /sdcard/Recording/, and the length is sent as a string together with
                            // any typed text.
                            fragment.sender.send(fragment.selectedId, fragment.selectedLabel, fragment.selectedName, fragment.selectedExtra, fragment.inputField.getText().toString(), "/sdcard/Recording/" + RecordingState.recordFile.getName(), "" + RecordingState.recordLength);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
