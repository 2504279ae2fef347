/*
 * Watch screen with one button that starts an upload through DianDianUpload. While it exists it
 * records itself in DianDianSportsActivity.runningActivity, so the home list's onRestart brings it
 * back to the front.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.upload.DianDianUpload;

public class DianDianSync extends Activity {
    
    private Button btn_sync;	//同步按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_dian_dian_sync);
	DianDianSportsActivity.runningActivity = ".DianDianSync";

	// The button is looked up only after the stub reports its layout inflated, because before that
	// it is not in the view tree.
	final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
	stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
	    @Override
	    public void onLayoutInflated(WatchViewStub stub) {
		btn_sync = (Button) stub.findViewById(R.id.btn_sync);
		btn_sync.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
			// A new DianDianUpload is created on each tap and given this activity.
			DianDianUpload upload = new DianDianUpload();
			upload.upload(DianDianSync.this);
		    }
		});
	    }
	});
    }
    
    @Override
    protected void onDestroy() {
	super.onDestroy();
	DianDianSportsActivity.runningActivity = "";
    }
}
