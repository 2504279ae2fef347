/*
 * Keeps the reply box's text and send buttons in step. During an edit it strips whatever
 * FindFragment.filterInput rejects, writes the filtered text back and shows a warning toast. After
 * every edit it shows either the enabled or the disabled send button. All state lives on the
 * fragment, whose replyEdit, sendButton and disabledSendButton must be non-null by the first edit.
 */
package com.valroto.exercisewell;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

class ReplyTextWatcher implements TextWatcher {
	
	private final FindFragment fragment;

	ReplyTextWatcher(FindFragment f) {
		this.fragment = f;
	}
	
    @Override
    public void afterTextChanged(Editable s) {
        String str = fragment.replyEdit.getText().toString();
        String content = str.toString();
        // Exactly one of the two buttons is visible after each change; blank text shows the
        // disabled one.
        boolean isOn = FindFragment.isBlank(content);
        if (isOn) {
            fragment.disabledSendButton.setVisibility(View.VISIBLE);
            fragment.sendButton.setVisibility(View.GONE);
        } else {
            fragment.disabledSendButton.setVisibility(View.GONE);
            fragment.sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String old = fragment.replyEdit.getText().toString();
        String temp = FindFragment.filterInput(old.toString());

        if (!old.equals(temp)) {
            // setText fires this watcher again, and the nested call stops only once filterInput
            // returns its input unchanged.
            fragment.replyEdit.setText(temp);
            int len = temp.length();
            // Puts the cursor at the end, which always lies inside the shortened text.
            fragment.replyEdit.setSelection(len);
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.forbidden_input), Toast.LENGTH_SHORT).show();
        }
    }
}
