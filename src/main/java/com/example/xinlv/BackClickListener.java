/*
 * Handles the back button. It stops the preview and releases the static camera, nulling it so
 * onPause skips a second release. It then finishes the activity only when canExit is true and
 * otherwise shows a toast.
 */
package com.example.xinlv;

import android.view.View;
import android.widget.Toast;

class BackClickListener implements View.OnClickListener {

	final XinlvActivity activity;

	BackClickListener(XinlvActivity xinlvActivity) {
		this.activity = xinlvActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.camera != null) {
			activity.camera.setPreviewCallback(null);
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}

		if (activity.canExit) {
			activity.finish();
		} else {
			Toast.makeText(activity, "测试中，请先结束测试", Toast.LENGTH_SHORT).show();
		}

	}
}
