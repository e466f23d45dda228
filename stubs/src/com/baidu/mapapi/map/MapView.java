// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK): a blank view holding a BaiduMap,
// which reports "loaded" once the view has a size.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View
{
    private final BaiduMap mBaiduMap = new BaiduMap(this);

    public MapView(Context context)
    {
        super(context);
    }

    public BaiduMap getMap()
    {
        return mBaiduMap;
    }

    /**
     * This stub never draws zoom controls, unlike the SDK's MapView.
     */
    public void showZoomControls(boolean show)
    {
    }

    public void showScaleControl(boolean show)
    {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0)
            post(mBaiduMap::notifyLoaded);
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onDestroy()
    {
        mBaiduMap.clear();
    }
}
