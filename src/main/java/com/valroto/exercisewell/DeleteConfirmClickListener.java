/*
 * Confirms deletion of the whole comment. It always dismisses the dialog first, then runs
 * DeleteTask when the network is open, or shows a network toast otherwise. DeleteTask reads
 * commentId from this listener.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Toast;

class DeleteConfirmClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;
	final String commentId;

	DeleteConfirmClickListener(CommentsDetailActivity activity, String commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
        // 网络检查
        if(activity.application.isOpenNetwork()){
            (new DeleteTask(this)).execute();
        }else{
            Toast.makeText(activity.context,
                    activity.context.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
	}
}
