/*
 * Entry screen for a run. The start button goes to RunningRunningData and closes this screen. When
 * DianDianSportsActivity.sportsVersion is set and the GPS provider is off, it instead shows a
 * dialog that offers the system location settings. A fling on the background image goes through a
 * GestureDetector: right-to-left opens RunningRunningData and keeps this screen, while
 * left-to-right clears the stored screen name and closes it.
 */
package com.valroto.exercisewell.running;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class RunningMainActivity extends Activity
{

    private ImageButton ib_background;
    private GestureDetector mGestureDetector;

    private Button ib_start;
    
    /**
     * Checks only the GPS provider; other location providers being on does not count.
     */
    private boolean isOPen(final Context context) {
    	LocationManager locationManager 
        = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return gps;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_main);
        
        DianDianSportsActivity.runningActivity = ".running.RunningMainActivity";

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener()
        {
            @Override
            public void onLayoutInflated(WatchViewStub stub)
            {
            	
            	ib_background = (ImageButton) stub.findViewById(R.id.ib_background);
            	ib_background.setOnTouchListener(new View.OnTouchListener() {

        			@Override
        			public boolean onTouch(View v, MotionEvent event) {
        				// The detector field is read when a touch arrives, and it is assigned at
        				// the end of onCreate, so touches find it set.
        				return mGestureDetector.onTouchEvent(event);  
        				}  
        			});
            	
            	ib_start = (Button) stub.findViewById(R.id.ib_start);
            	ib_start.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						// The GPS check runs only when sportsVersion is true; otherwise start
						// proceeds without looking at location.
						if (DianDianSportsActivity.sportsVersion && !isOPen(getApplicationContext())){
							AlertDialog.Builder builder = new AlertDialog.Builder(RunningMainActivity.this);
	    					builder.setMessage("开启GPS定位？");
	    					builder.setTitle("提示");
	    					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

	    						@Override
	    						public void onClick(DialogInterface dialog, int which) {
	    							dialog.dismiss();
	    							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	    							// Request code 1; this branch leaves the screen open, so start
	    							// can be tapped again after GPS is turned on.
	    							startActivityForResult(intent,1);
	    						}
	    					});
	    					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

	    						@Override
	    						public void onClick(DialogInterface dialog, int which) {
	    							dialog.dismiss();
	    						}
	    					});
	    					Dialog gpsDialog=builder.create(); 
	    					// Taps outside do not close the dialog; its buttons or Back do.
	    					gpsDialog.setCanceledOnTouchOutside(false); 
	    					gpsDialog.show();
						}else{
							DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
							Intent in = new Intent(RunningMainActivity.this,RunningRunningData.class);
	    					// FROM carries "onClick" here and "onFling" on the swipe path.
	    					in.putExtra("FROM", "onClick");
	    					startActivity(in);
	                		RunningMainActivity.this.finish();
						}
                		
					}
                	
                });
 
            }
        });
        
        mGestureDetector = new GestureDetector(this, new GestureListener());  
        
    }
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener  
    {
    	@Override 
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	//e1为起始坐标, e2为结束坐标  
    		if(e1.getX() > e2.getX()){
    			DianDianSportsActivity.runningActivity = ".running.RunningRunningData";
    			Intent in = new Intent(RunningMainActivity.this, RunningRunningData.class);
    			in.putExtra("FROM", "onFling");
        		// Unlike the start button, this path does not finish, so Back from the data screen
        		// returns here.
        		startActivity(in);
            }else if(e2.getX() > e1.getX())
            {
            	DianDianSportsActivity.runningActivity = "";
            	RunningMainActivity.this.finish();
            }
    		
    		return true;
}
}
}
