/*
 * Shows the fortune result from MahjongMainActivity in two phases: first an animation with the
 * user's heart rate, then the message, a matching GIF and the lucky judge. When the stub inflates,
 * all views are looked up, filled from the intent extras, and startRunning is called. That
 * schedules a timer that posts UPDATE_STEP to the handler every second. The handler computes whole
 * seconds elapsed and, once this reaches 4, cancels the timer, stops the animation and swaps which
 * views are visible. Every touch goes to a gesture detector, where a rightward fling closes this
 * screen.
 */
package com.valroto.exercisewell.mahjong;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

import java.util.Timer;
import java.util.TimerTask;

public class MahjongShowResult extends Activity {

	/**
	 * 用户的心率
	 * @see TextView
	 */
	private TextView xinlv;
	
	/**
	 * 用户的心率值
	 * @see TextView
	 */
	private TextView xinlv_value;
	
	/**
	 * 心率的单位
	 * @see TextView
	 */
	private TextView xinlv_unit;
	
	/**
	 * 动画对象
	 * @see AnimationDrawable
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * The what code that the timer task posts and the handler checks.
	 */
	private static final int UPDATE_STEP = 1;  
	/**
	 * These static fields are shared by every instance of this screen. startTimeSeconds holds
	 * milliseconds from System.currentTimeMillis, and timeLen is recomputed from it on every tick.
	 */
	private static Timer timer;  
	private static long startTimeSeconds;
	private static long timeLen;

	/**
	 * 显示动画的控件
	 */
	private ImageView ivAnimation;
	
	/**
	 * 任务计时器
	 * @see TimerTask
	 */
	private TimerTask task; 	
	
	private TextView tv_message;
	
	private TextView tv_lucky_judge;
	
	private TextView tv_lucky_judge_value;
	
	private GifView gf_donghua;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mahjong_show_result);
		DianDianSportsActivity.runningActivity = ".mahjong.MahjongShowResult";
		// Created before the layout inflates because dispatchTouchEvent uses it for every touch.
		mGestureDetector = new GestureDetector(this, new GestureListener());
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				ivAnimation = (ImageView) findViewById(R.id.animation);
				// The layout's ImageView must hold an AnimationDrawable, or this cast throws
				// ClassCastException.
				animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
				animationDrawable.start();
				
				xinlv = (TextView) stub.findViewById(R.id.xinlv);
				xinlv_value = (TextView) stub.findViewById(R.id.xinlv_value);
				// If the extra is missing, 0 is shown.
				xinlv_value.setText(Integer.toString(getIntent().getIntExtra("xinlv", 0)));
				xinlv_unit = (TextView) stub.findViewById(R.id.xinlv_unit);
				tv_message = (TextView) stub.findViewById(R.id.message);
				gf_donghua = (GifView) stub.findViewById(R.id.donghua);
				// tv_message and gf_donghua must already be assigned here, since
				// setMessageAndImage writes to both.
				setMessageAndImage(getIntent().getStringExtra("message"));
				gf_donghua.setGifImageType(GifView.GifImageType.COVER);
				tv_lucky_judge = (TextView) stub.findViewById(R.id.lucky_judge);
				tv_lucky_judge_value = (TextView) stub.findViewById(R.id.lucky_judge_value);
				Log.e("MahjongShowResult", "lucky : " + getIntent().getStringExtra("lucky_judge"));
				tv_lucky_judge_value.setText(getIntent().getStringExtra("lucky_judge"));
				// Called last because the handler later changes the visibility of every view
				// assigned above.
				startRunning();
			}
		});
		
	}
	
	private void setMessageAndImage(String message) {
		// A null message gets the same text and GIF as the first known message. A message matching
		// none of the five branches leaves both views as the layout defines them.
		if (message == null) {
			tv_message.setText("输牌千万别闹脾气哈");
			gf_donghua.setGifImage(R.drawable.shupai);
		}
		else if (message.equalsIgnoreCase("状态不佳")) {
			tv_message.setText("输牌千万别闹脾气哈");
			gf_donghua.setGifImage(R.drawable.shupai);
		} else if (message.equalsIgnoreCase("明天再战")) {
			tv_message.setText("就当练练手吧");
			gf_donghua.setGifImage(R.drawable.lianlianshou);
		} else if (message.equalsIgnoreCase("牌技很棒")) {
			tv_message.setText("插指一算还能赢十圈");
			gf_donghua.setGifImage(R.drawable.qiazhiyisuan);
		} else if (message.equalsIgnoreCase("赢到手软")) {
			tv_message.setText("赢到手软的节奏");
			gf_donghua.setGifImage(R.drawable.yingdaoshouruan);
		} else if (message.equalsIgnoreCase("麻将达人")) {
			tv_message.setText("好牌停不下来啦");
			gf_donghua.setGifImage(R.drawable.tingbuxialai);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is returned without calling super, so touches never reach the
		// child views; only gestures are acted on.
		return mGestureDetector.onTouchEvent(ev);
	}
	
	private GestureDetector mGestureDetector;
	
	
	  private class GestureListener extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

	        	// Only a fling ending to the right of where it started closes the screen. A
	        	// leftward fling is still consumed, with no effect.
	        	if (e2.getX() > e1.getX()) {
	        		// Marks the main mahjong screen as the one in front again before this screen
	        		// finishes.
	        		DianDianSportsActivity.runningActivity = ".mahjong.MahjongMainActivity";
	        		MahjongShowResult.this.finish();
	        	}
	        	
	            return true;
	        }
	    }
	  
		/**
		 * Built on the main thread during field initialization, so handleMessage runs on the UI
		 * thread and can change views.
		 */
		Handler handler = new Handler() {  
		    public void handleMessage(Message msg) {  
		        switch (msg.what) {  
		        case UPDATE_STEP: 
		        	// Whole seconds elapsed, truncated. A tick near 4000 ms gives 4, and the first
		        	// value of 4 or more (a late tick) cancels the timer and swaps the views.
		        	timeLen = (System.currentTimeMillis() - startTimeSeconds) / 1000;
		        	if (timeLen >= 4) {
		        		// Cancelling stops further ticks once the views have been swapped.
		        		timer.cancel();
		        		animationDrawable.stop();
	        			xinlv.setVisibility(View.GONE);
	        			xinlv_value.setVisibility(View.GONE);
	        			xinlv_unit.setVisibility(View.GONE);
	        			ivAnimation.setVisibility(View.GONE);
	        			gf_donghua.setVisibility(View.VISIBLE);
	        			tv_message.setVisibility(View.VISIBLE);
	        			tv_lucky_judge.setVisibility(View.VISIBLE);
	        			tv_lucky_judge_value.setVisibility(View.VISIBLE);
		        	}
		            break;  
		        default:  
		            break;  
		        }  
		        // Passes the message to the base Handler after it has been handled here.
		        super.handleMessage(msg);  
		    }  
		};
		
		
		private void startRunning() {
			startTimeSeconds = System.currentTimeMillis();
			task = new TimerTask() {  
		        public void run() {  
		            Message message = new Message();  
		            message.what = UPDATE_STEP;  
		            // The task runs on the timer's own thread, so it posts to the handler instead
		            // of touching views itself.
		            handler.sendMessage(message);  
		        }  
		    };  
		    // The timer thread is a daemon thread. The first tick comes after 1000 ms and then one
		    // every 1000 ms, so the swap normally happens on the fourth tick, about 4 seconds
		    // after start.
		    timer = new Timer(true);  
		    timer.schedule(task, 1000, 1000); //每秒更新
		}

}
