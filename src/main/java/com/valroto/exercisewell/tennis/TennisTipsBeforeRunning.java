/*
 * Watch screen shown before tennis tracking starts. It records itself as the running screen, then,
 * once the stub's layout is inflated, wires its button to open TennisRunningData and close this
 * screen. Move events are consumed here, so swipes do nothing.
 */
package com.valroto.exercisewell.tennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class TennisTipsBeforeRunning extends Activity{
	
	private Button b_tips_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tennis_tips_before_running);
		// The shared marker names the current screen by its path relative to the package; each
		// screen change updates it.
		DianDianSportsActivity.runningActivity = ".tennis.TennisTipsBeforeRunning";
		
		// Views inside the stub exist only after inflation, so the button lookup happens in the
		// callback.
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                b_tips_submit = (Button) stub.findViewById(R.id.b_tips_submit);
                b_tips_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Set before starting so the marker already names the next screen.
						DianDianSportsActivity.runningActivity = ".tennis.TennisRunningData";
						Intent intent = new Intent(TennisTipsBeforeRunning.this, TennisRunningData.class);
						intent.putExtra("FROM", "BeforeRunningTips");
						startActivity(intent);
						// Finishing removes the tips screen, so going back does not return to it.
						TennisTipsBeforeRunning.this.finish();
					}
                });
            }
        });
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Swallow move events so the screen cannot be swiped away
		switch (event.getAction()){
		case MotionEvent.ACTION_MOVE:
			return true;
		default:
			return super.dispatchTouchEvent(event);
		}
	}
}
