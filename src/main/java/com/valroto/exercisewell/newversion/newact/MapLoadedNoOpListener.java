/*
 * Callback for the map's loaded event whose handler body is empty, so registering it gives that
 * event no effect.
 */
package com.valroto.exercisewell.newversion.newact;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedNoOpListener
    implements BaiduMap.OnMapLoadedCallback
{

    final NewYuePaoBaiDuActivity activity;

    public void onMapLoaded()
    {
    }

    MapLoadedNoOpListener(NewYuePaoBaiDuActivity activity)
    {
        this.activity = activity;
        
    }
}
