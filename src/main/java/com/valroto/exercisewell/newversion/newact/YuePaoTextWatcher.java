/*
 * Reruns the YuePao search when the length of the search text changes. Non-empty text sets
 * searchStatus 1; clearing the field sets searchStatus 0 and shows the loading dialog. Both paths
 * reset pageIndex to 0, set isRefreshing and start a TrainingHandler thread.
 */
package com.valroto.exercisewell.newversion.newact;

import android.text.Editable;
import android.text.TextWatcher;

class YuePaoTextWatcher implements TextWatcher {
	final NewYuePaoBaiDuActivity activity;
	YuePaoTextWatcher(NewYuePaoBaiDuActivity activity){
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		activity.searchText = activity.searchEdit.getText().toString();
		int currLength = activity.searchText.length();
		// Only the length is compared, so replacing the text with other text of the same length,
		// e.g. ab with cd, starts no search.
		if (currLength != activity.lastSearchLength&&currLength!=0) {
			activity.pageIndex=0;
			activity.lastSearchLength = currLength;
			activity.searchStatus = 1;
			activity.isRefreshing = true;
			new TrainingHandler(activity).start();
		}else if(currLength !=activity.lastSearchLength&&currLength==0){
			activity.pageIndex=0;
			activity.lastSearchLength = currLength;
			activity.searchStatus = 0;
			activity.loadingDialog.show();
			activity.isRefreshing = true;
			new TrainingHandler(activity).start(); 
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
