/*
 * Handles the results button. When canExit allows, it opens Xinlvcount, cancels the activity's
 * timers through onDestroy and finishes; during a test it only shows a toast.
 */
package com.example.xinlv;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ResultClickListener implements View.OnClickListener {

	final XinlvActivity activity;

	ResultClickListener(XinlvActivity xinlvActivity) {
		this.activity = xinlvActivity;
	}

	@Override
	public void onClick(View view) {
		if(activity.canExit){
			activity.startActivity(new Intent(activity, Xinlvcount.class));
			activity.onDestroy();
			activity.finish();
		}else{
			Toast.makeText(activity, "测试中，请先结束测试", Toast.LENGTH_SHORT).show();
		}
	}
}
