// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory
{
    /**
     * Levels run from 4 to 21.
     */
    public static MapStatusUpdate zoomTo(float zoom)
    {
        return new MapStatusUpdate(null, Math.max(4, Math.min(21, zoom)));
    }

    public static MapStatusUpdate newLatLng(LatLng latLng)
    {
        return new MapStatusUpdate(latLng, null);
    }
}
