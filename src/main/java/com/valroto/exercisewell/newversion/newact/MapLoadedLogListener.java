/*
 * Callback for the map's loaded event that writes one fixed verbose log entry with an empty tag
 * and does nothing else.
 */
package com.valroto.exercisewell.newversion.newact;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedLogListener
    implements BaiduMap.OnMapLoadedCallback
{

    final NewYuePaoBaiDuActivity activity;

    public void onMapLoaded()
    {
        Log.v("", "\u5730\u56FE\u52A0\u8F7D\u6210\u529F\uFF01");
    }

    MapLoadedLogListener(NewYuePaoBaiDuActivity activity)
    {
        this.activity = activity;
        
    }
}
