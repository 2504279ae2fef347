/*
 * Shows the app's home list of eight sport entries, with a coloured header and a blank footer, and
 * starts a different activity for each tapped row. onCreate first gets the shared database helper
 * and checks for a GPS provider. It stores that result in the static sportsVersion, which the
 * click handler reads to choose between two activity classes for cycling and for mountain. The
 * rows come from getData, built from two parallel resource arrays. The static runningActivity is
 * written by another screen and read in onRestart to bring that screen back to the front.
 */
package com.valroto.exercisewell;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valroto.exercisewell.badminton.BadmintonMainActivity;
import com.valroto.exercisewell.cycling.CyclingMainActivity;
import com.valroto.exercisewell.cycling.CyclingRunningData;
import com.valroto.exercisewell.golf.GolfMainActivity;
import com.valroto.exercisewell.google.GoogleApiWrapper;
import com.valroto.exercisewell.mahjong.MahjongMainActivity;
import com.valroto.exercisewell.mountain.MountainMainActivity;
import com.valroto.exercisewell.mountain.MountainRunningData;
import com.valroto.exercisewell.running.RunningMainActivity;
import com.valroto.exercisewell.tennis.TennisMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianDianSportsActivity extends ListActivity {

    private String TAG = "DianDianSportsActivity";
    private ArrayList<DianDianSportsTaskDetail> mList = null;
    private DianDianSportsDB db;
    /**
     * Reset on every onCreate from hasGPSDevice and shared process-wide; only the handler for
     * positions 5 and 6 reads it.
     */
    public static boolean sportsVersion =  false;
    /**
     * Parallel to sports_img: index i of both arrays makes row i, and the click switch assumes
     * this order. Adding or reordering a sport means editing both arrays and the switch together.
     */
    private int[] sports_item = {R.string.diandianrunning, R.string.diandiantennis, R.string.diandianbadminton, R.string.diandiangolf, R.string.diandiancycling, R.string.diandianmountain, R.string.diandianmahjong, R.string.diandiansync};
    private int[] sports_img = {R.drawable.diandianrunning_72, R.drawable.diandiantennis_72, R.drawable.diandianbadminton_72, R.drawable.diandiangolf_72, R.drawable.diandiancycling_72, R.drawable.diandianmountain_72, R.drawable.diandianmahjong_72, R.drawable.diandiansync_72};
    private ListView lv_sports;
    private TextView tv_header;

    /**
     * Returns true only when the system LocationManager lists the GPS provider among all
     * providers, enabled or not. A missing service or a null provider list counts as no GPS.
     */
    private boolean hasGPSDevice(Context context){
        final LocationManager mgr = (LocationManager) context
            .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }   
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	db = DianDianSportsDB.getInstance(this);
	sportsVersion =  hasGPSDevice(this);
	lv_sports = getListView();

        lv_sports.setDivider(new ColorDrawable(0xffcccccc));    
        lv_sports.setDividerHeight(1);

	lv_sports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header view takes position 0, so row i of getData arrives as position i + 1. For
		// example, the cycling row at index 4 gives position 5. The header's 0 and the footer's 9
		// fall to default and do nothing.
		switch (position) {
		case 1:
		    //跑步
		    Intent intent_running = new Intent(DianDianSportsActivity.this, RunningMainActivity.class);
		    startActivity(intent_running);
		    break;
		case 2:
		    //网球
		    Intent intent_tennis = new Intent(DianDianSportsActivity.this, TennisMainActivity.class);
		    startActivity(intent_tennis);
		    break;
		case 3:
		    //羽毛球
		    Intent intent_badminton = new Intent(DianDianSportsActivity.this, BadmintonMainActivity.class);
		    startActivity(intent_badminton);
		    break;
		case 4:
		    //高尔夫
		    Intent intent_golf = new Intent(DianDianSportsActivity.this, GolfMainActivity.class);
		    startActivity(intent_golf);
		    break;
		case 5:
		    //自行车
		    if(sportsVersion){
			Intent intent_sports_version_cycling = new Intent(DianDianSportsActivity.this, CyclingMainActivity.class);
			startActivity(intent_sports_version_cycling);
		    }else{
			Intent intent_cycling = new Intent(DianDianSportsActivity.this, CyclingRunningData.class);
			startActivity(intent_cycling);
		    }
		    break;
		case 6:
		    //登山
		    if (sportsVersion){
			Intent  intent_sports_version_mountain= new Intent (DianDianSportsActivity.this, MountainMainActivity.class);
			startActivity(intent_sports_version_mountain);
		    }else{
			Intent intent_mountain = new Intent(DianDianSportsActivity.this, MountainRunningData.class);
			startActivity(intent_mountain);
		    }
		    break;
		case 7:
		    //麻将
		    Intent intent_mahjong = new Intent(DianDianSportsActivity.this, MahjongMainActivity.class);
		    startActivity(intent_mahjong);
		    break;
		case 8:
		    //同步
		    Intent intent_sync = new Intent(DianDianSportsActivity.this, DianDianSync.class);
		    startActivity(intent_sync);
		    break;
		default:
		    break;
		}
	    }
	});
	//每列的值
	setListAdapter(new SimpleAdapter(this, getData(), R.layout.sports_listview, new String[]{"image", "text"}, new int[]{R.id.iv_img, R.id.tv_item}));
	
	//头部的TextView
	tv_header = new TextView(this);
	// Height is in pixels and text size in sp; the leading newline pushes the title text down
	// inside the 120-pixel header.
	tv_header.setHeight(120);
	tv_header.setWidth(lv_sports.getWidth());
	tv_header.setGravity(Gravity.CENTER);
	tv_header.setTextSize(30);
	tv_header.setText("\n点点运动");
	tv_header.setBackgroundColor(Color.parseColor("#ffb400"));
	lv_sports.addHeaderView(tv_header);
	
	//尾部的TextView
	tv_footer = new TextView(this);
	// A 30-pixel white footer pads the list's end, and footer dividers are switched off so no grey
	// line sits above it.
	tv_footer.setHeight(30);
	tv_footer.setWidth(lv_sports.getWidth());
	tv_footer.setBackgroundColor(Color.WHITE);
	lv_sports.addFooterView(tv_footer);
	lv_sports.setFooterDividersEnabled(false);
	
	// Called only to create or fetch the wrapper's shared instance with the application context;
	// the returned value is not kept.
	GoogleApiWrapper.getInstance(getApplicationContext());
    }

    /**
     * DianDianSync sets this in its onCreate and clears it in its onDestroy, so it is non-empty
     * only while that screen exists.
     */
    public static String runningActivity = "";
    @Override
    protected void onRestart() {
	super.onRestart();
	// runningActivity holds a class name relative to the package, starting with a dot:
	// ".DianDianSync" opens com.valroto.exercisewell.DianDianSync. Null or empty means there is
	// nothing to return to. REORDER_TO_FRONT brings an existing instance forward instead of
	// stacking a new one.
	if (runningActivity != null && !runningActivity.equalsIgnoreCase("")) {
	    Intent intent =new Intent();
	    intent.setClassName("com.valroto.exercisewell", "com.valroto.exercisewell"+runningActivity);
	    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    startActivity(intent);
	}
    }
    
    private TextView tv_footer;
    /**
     * Builds one map per sport for SimpleAdapter, holding an "image" drawable id and a "text"
     * resolved string; these keys must match the from array passed in onCreate.
     */
    private List<Map<String, Object>> getData(){
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	for (int i = 0; i < sports_item.length; i ++){
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("image", sports_img[i]);
	    map.put("text", this.getResources().getString(sports_item[i]));
	    list.add(map);
	}
	return list;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is a process-wide singleton, so this closes it for every user; its close
        // nulls the handle, so a later insert or query reopens it.
        if (db != null)
    	db.close();
    }
}
