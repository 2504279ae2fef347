/*
 * Drives FindFragment's posting bar: keyboard and text-input toggles on click, and press-and-hold
 * voice recording on the voice button. A long click starts the recorder and creates recordDialog.
 * The next ACTION_UP stops the recorder and, when recordDialog is set, either rejects a recording
 * whose getRecordTime() is below 1 or posts the typed text with the recorded file path and length
 * through postHelper. The confirm button posts text with no audio.
 */
package com.valroto.exercisewell;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class FindFragmentTouchListener implements View.OnClickListener,View.OnLongClickListener,View.OnTouchListener {
		private final FindFragment fragment;

		FindFragmentTouchListener(FindFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
           	case MotionEvent.ACTION_UP:
                   if(v == this.fragment.voiceButton){
                   	// stopRecord runs on every release of the voice button, even when no long
                   	// click started a recording.
                   	this.fragment.recorder.stopRecord();
                   	// recordDialog is non-null only between onLongClick and this release, so it
                   	// marks a recording in progress and is cleared here.
                   	if(this.fragment.recordDialog!= null){
                   		this.fragment.recordDialog.dismiss();
                   		this.fragment.recordDialog = null;
                   		this.fragment.recordingTipView.setVisibility(View.GONE);
                   		if(this.fragment.recorder.getRecordTime() < 1){
                   			Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.voice_record_too_short), Toast.LENGTH_SHORT).show();
                   			break;
                   		} else {
                   			Log.e("FindFragment","音频-文字---------"+this.fragment.inputEditText.getText().toString());
   		                	Log.e("FindFragment","音频-文件---------"+"/sdcard/Recording/"+RecordingState.recordFile.getName());
   		                	Log.e("FindFragment","音频-长度---------"+RecordingState.recordLength);
   					    	// The audio path is built from the fixed /sdcard/Recording/ folder and
   					    	// the name of RecordingState.recordFile; the length is passed as a
   					    	// string.
   					    	fragment.postHelper.post(fragment.postFirstArg, fragment.postSecondArg, fragment.postThirdArg, fragment.postFourthArg, fragment.inputEditText.getText().toString(), "/sdcard/Recording/"+RecordingState.recordFile.getName(), RecordingState.recordLength+"");
                   		}
                   	}
                   }
           		break;
               default:
                   break;
           	} 
           	// Returning false lets the view keep handling the touch itself, which is what lets it
           	// detect the long click on the voice button.
           	return false;
        }     
	    @Override
		public void onClick(View v) {
	        switch(v.getId()){
	            case R.id.id_keyboard_display:
					fragment.isTextInputShown = false;
					fragment.textInputLayout.setVisibility(View.GONE);
					// isKeyboardMode true means the keyboard layout is shown in place of the voice
					// button; each click flips between the two.
					if(fragment.isKeyboardMode==false){
						fragment.isKeyboardMode = true;
						fragment.voiceButton.setVisibility(View.GONE);
						fragment.keyboardLayout.setVisibility(View.VISIBLE);
						fragment.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button1);
					}else{
						fragment.isKeyboardMode = false;
						fragment.keyboardLayout.setVisibility(View.GONE);
						fragment.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button);
						fragment.voiceButton.setVisibility(View.VISIBLE);
						fragment.hideInputMethod();	
					}
					break;
	            case R.id.id_textView_rect:    //发布文字
	            	fragment.voiceButton.setVisibility(View.GONE);
	            	fragment.keyboardLayout.setVisibility(View.VISIBLE);
	            	fragment.hideInputMethod();	
	            	
	            	if (fragment.isTextInputShown==false){ //文字键盘不可见，显示文字键盘
            	    	fragment.isTextInputShown = true;
            	    	fragment.textInputLayout.setVisibility(View.VISIBLE);
            	    	
            	    	// Opening the text input also switches to keyboard mode, so the toggle
            	    	// button's drawable matches the visible layout.
            	    	if(fragment.isKeyboardMode==false){
            	    		fragment.isKeyboardMode = true;
            	    		fragment.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button1);
            	    	}
            	    	
            	    } else if (fragment.isTextInputShown==true){ //文字键盘可见，隐藏文字键盘
            	    	fragment.isTextInputShown = false;
            	    	fragment.textInputLayout.setVisibility(View.GONE);
            	    } 
	            	break;
	            case R.id.id_input_edittext:
	            	Log.i("", "lalaalla1");
	            	// Tapping the edit text only closes the text input layout; it never opens it.
	            	if (fragment.isTextInputShown == true) {
	            		fragment.isTextInputShown = false;
	            		fragment.textInputLayout.setVisibility(View.GONE);
	            		Log.i("", "lalaalla2222");
					}           		           		
	            	break;              
	            case R.id.id_confirm_post_btn:
	            	fragment.bottomLayout.setVisibility(View.GONE);
	            	if(this.fragment.bottomLayoutState == 1){
						fragment.bottomLayoutAnimator.hide(fragment.bottomLayout);
						fragment.bottomLayoutState = 0;
					}
					//发布动态
					fragment.postHelper.post(fragment.postFirstArg, fragment.postSecondArg, fragment.postThirdArg, fragment.postFourthArg, fragment.inputEditText.getText().toString(), null, null);
					fragment.inputEditText.setText("");
					fragment.bottomLayout.setVisibility(View.GONE);
	            	break; 
	        }
		}

		@Override
		public boolean onLongClick(View v) {
			if (v == fragment.voiceButton) {
				fragment.recorder.startRecord(0,".mp3",fragment.getActivity());
				fragment.recordDialog = new Dialog(fragment.getActivity(),R.style.dialog);
				fragment.recordingTipView.setVisibility(View.VISIBLE);
			}
			// Returning true consumes the long click, so no ordinary click follows when the press
			// is released.
			return true;
		}
	}
