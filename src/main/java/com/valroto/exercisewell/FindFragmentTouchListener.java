package com.valroto.exercisewell;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Handles the input bar of the find fragment: hold-to-record voice, the keyboard and text panel
 * toggles, and posting.
 */
class FindFragmentTouchListener implements View.OnClickListener,View.OnLongClickListener,View.OnTouchListener {
		private final FindFragment share_prefs;

		FindFragmentTouchListener(FindFragment share_prefs) {
			this.share_prefs = share_prefs;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false for every event, so the view still runs its own handling. That
			// handling is what detects the long press that starts recording.
			switch(event.getAction()){
           	case MotionEvent.ACTION_UP:
                   // Recording is stopped on every release of the voice button. A post happens
                   // only if a long press created recordDialog first.
                   if(v == this.share_prefs.voiceButton){
                   	this.share_prefs.recorder.stopRecord();
                   	if(this.share_prefs.recordDialog!= null){
                   		this.share_prefs.recordDialog.dismiss();
                   		this.share_prefs.recordDialog = null;
                   		this.share_prefs.recordingTipView.setVisibility(View.GONE);
                   		// A recording shorter than 1 only shows a toast. Nothing is posted and the
                   		// recorded file is left as is.
                   		if(this.share_prefs.recorder.getRecordTime() < 1){
                   			Toast.makeText(this.share_prefs.getActivity(), this.share_prefs.getResources().getString(R.string.voice_record_too_short), Toast.LENGTH_SHORT).show();
                   			break;
                   		} else {
                   			Log.e("FindFragment","音频-文字---------"+this.share_prefs.inputEditText.getText().toString());
   		                	Log.e("FindFragment","音频-文件---------"+"/sdcard/Recording/"+RecordingState.recordFile.getName());
   		                	Log.e("FindFragment","音频-长度---------"+RecordingState.recordLength);
   					    	// The voice post sends the current text along with the file path under
   					    	// /sdcard/Recording/ and the length as a string.
   					    	share_prefs.postHelper.post(share_prefs.postFirstArg, share_prefs.postSecondArg, share_prefs.postThirdArg, share_prefs.postFourthArg, share_prefs.inputEditText.getText().toString(), "/sdcard/Recording/"+RecordingState.recordFile.getName(), RecordingState.recordLength+"");
                   		}
                   	}
                   }
           		break;
               default:
                   break;
           	} 
           	return false;
        }     
	    @Override
		public void onClick(View v) {
	        switch(v.getId()){
	            case R.id.id_keyboard_display:
					// The text panel is always closed here. After that, the click flips between
					// keyboard mode and voice mode.
					FindFragmentTouchListener.this.share_prefs.isTextInputShown = false;
					FindFragmentTouchListener.this.share_prefs.textInputLayout.setVisibility(View.GONE);
					if(FindFragmentTouchListener.this.share_prefs.isKeyboardMode==false){
						FindFragmentTouchListener.this.share_prefs.isKeyboardMode = true;
						FindFragmentTouchListener.this.share_prefs.voiceButton.setVisibility(View.GONE);
						FindFragmentTouchListener.this.share_prefs.keyboardLayout.setVisibility(View.VISIBLE);
						FindFragmentTouchListener.this.share_prefs.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button1);
					}else{
						FindFragmentTouchListener.this.share_prefs.isKeyboardMode = false;
						FindFragmentTouchListener.this.share_prefs.keyboardLayout.setVisibility(View.GONE);
						FindFragmentTouchListener.this.share_prefs.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button);
						FindFragmentTouchListener.this.share_prefs.voiceButton.setVisibility(View.VISIBLE);
						// Leaving keyboard mode also hides the soft keyboard.
						FindFragmentTouchListener.this.share_prefs.hideInputMethod();	
					}
					break;
	            case R.id.id_textView_rect:    //发布文字
	            	// The voice button is hidden and the keyboard layout is shown whether the text
	            	// panel opens or closes.
	            	FindFragmentTouchListener.this.share_prefs.voiceButton.setVisibility(View.GONE);
	            	FindFragmentTouchListener.this.share_prefs.keyboardLayout.setVisibility(View.VISIBLE);
	            	FindFragmentTouchListener.this.share_prefs.hideInputMethod();	
	            	
	            	if (FindFragmentTouchListener.this.share_prefs.isTextInputShown==false){ //文字键盘不可见，显示文字键盘
            	    	FindFragmentTouchListener.this.share_prefs.isTextInputShown = true;
            	    	FindFragmentTouchListener.this.share_prefs.textInputLayout.setVisibility(View.VISIBLE);
            	    	
            	    	// Opening the text panel forces keyboard mode on so the flag matches the
            	    	// visible layout.
            	    	if(FindFragmentTouchListener.this.share_prefs.isKeyboardMode==false){
            	    		FindFragmentTouchListener.this.share_prefs.isKeyboardMode = true;
            	    		FindFragmentTouchListener.this.share_prefs.keyboardToggleButton.setBackgroundResource(R.drawable.id_relative_keyboard_button1);
            	    	}
            	    	
            	    } else if (FindFragmentTouchListener.this.share_prefs.isTextInputShown==true){ //文字键盘可见，隐藏文字键盘
            	    	FindFragmentTouchListener.this.share_prefs.isTextInputShown = false;
            	    	FindFragmentTouchListener.this.share_prefs.textInputLayout.setVisibility(View.GONE);
            	    } 
	            	break;
	            case R.id.id_input_edittext:
	            	Log.i("", "lalaalla1");
	            	// Tapping the edit text closes the text panel if it is open, so the panel and
	            	// the soft keyboard are not both on screen.
	            	if (FindFragmentTouchListener.this.share_prefs.isTextInputShown == true) {
	            		FindFragmentTouchListener.this.share_prefs.isTextInputShown = false;
	            		FindFragmentTouchListener.this.share_prefs.textInputLayout.setVisibility(View.GONE);
	            		Log.i("", "lalaalla2222");
					}           		           		
	            	break;              
	            case R.id.id_confirm_post_btn:
	            	// The bottom layout is hidden, and it is animated away only when its state is
	            	// 1. The state is reset to 0 so a later hide is not animated again.
	            	FindFragmentTouchListener.this.share_prefs.bottomLayout.setVisibility(View.GONE);
	            	if(this.share_prefs.bottomLayoutState == 1){
						FindFragmentTouchListener.this.share_prefs.bottomLayoutAnimator.hide(FindFragmentTouchListener.this.share_prefs.bottomLayout);
						FindFragmentTouchListener.this.share_prefs.bottomLayoutState = 0;
					}
					//发布动态
					FindFragmentTouchListener.this.share_prefs.postHelper.post(FindFragmentTouchListener.this.share_prefs.postFirstArg, FindFragmentTouchListener.this.share_prefs.postSecondArg, FindFragmentTouchListener.this.share_prefs.postThirdArg, FindFragmentTouchListener.this.share_prefs.postFourthArg, FindFragmentTouchListener.this.share_prefs.inputEditText.getText().toString(), null, null);
					// The input is cleared right after post is called and does not wait for the
					// result.
					FindFragmentTouchListener.this.share_prefs.inputEditText.setText("");
					FindFragmentTouchListener.this.share_prefs.bottomLayout.setVisibility(View.GONE);
	            	break; 
	        }
		}

		@Override
		public boolean onLongClick(View v) {
			// recordDialog is created but not shown. Its non-null value marks that recording
			// started, and onTouch checks it on release.
			if (v == FindFragmentTouchListener.this.share_prefs.voiceButton) {
				FindFragmentTouchListener.this.share_prefs.recorder.startRecord(0,".mp3",FindFragmentTouchListener.this.share_prefs.getActivity());
				FindFragmentTouchListener.this.share_prefs.recordDialog = new Dialog(FindFragmentTouchListener.this.share_prefs.getActivity(),R.style.dialog);
				FindFragmentTouchListener.this.share_prefs.recordingTipView.setVisibility(View.VISIBLE);
			}
			// Returning true consumes the long press, so a click does not also fire on release.
			return true;
		}
	}
