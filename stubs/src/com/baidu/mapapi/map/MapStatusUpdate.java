// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK): a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate
{
    private final LatLng mTarget;
    private final Float mZoom;

    MapStatusUpdate(LatLng target, Float zoom)
    {
        mTarget = target;
        mZoom = zoom;
    }

    MapStatus apply(MapStatus status)
    {
        return new MapStatus(mTarget != null ? mTarget : status.target, mZoom != null ? mZoom : status.zoom);
    }
}
