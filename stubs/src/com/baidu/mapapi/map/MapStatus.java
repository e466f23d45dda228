// Stand-in for com.baidu.mapapi.map.MapStatus (Baidu map SDK): centre and zoom level of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus
{
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom)
    {
        this.target = target;
        this.zoom = zoom;
    }
}
