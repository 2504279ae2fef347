/*
 * Handles taps on map markers by matching the tapped marker to a nearby user and opening that
 * user's personal page. It relies on the activity keeping markerList and userList in the same
 * order, so the marker at index i belongs to the user at index i.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

class MarkerClickListener
    implements BaiduMap.OnMarkerClickListener
{

    final NewYuePaoBaiDuActivity activity;

    public boolean onMarkerClick(Marker marker)
    {
        entity.NearbyUser nearbyUser;
        // Without a network it shows a toast and returns false, leaving the tap unconsumed by this
        // listener.
        if(activity.sportsApp.isOpenNetwork())
        {
            // This is a linear search using equals, and a marker not in markerList falls through
            // to the final return false.
            for(int i = 0; i < activity.markerList.size(); i++)
            {
                if(marker.equals(activity.markerList.get(i)))
                {
                    nearbyUser = (entity.NearbyUser)activity.userList.get(i);
                    Intent intent = new Intent(activity.context, PersonalPageMainActivity.class);
                    Log.i("", "marker.getZIndex()" + marker.getZIndex());
                    Log.i("", "marker.getZIndex()" + activity.popupView.getTag());
                    // The user's uid is passed to the personal page under the "ID" extra key.
                    intent.putExtra("ID", nearbyUser.getUid());
                    activity.context.startActivity(intent);
                    return true;
                }
            }

        } else
        {
            Toast.makeText(activity.context, R.string.no_network, Toast.LENGTH_LONG).show();
            return false;
        }
        return false;
    }

    MarkerClickListener(NewYuePaoBaiDuActivity activity)
    {
        this.activity = activity;
        
    }
}
