// Stand-in for com.baidu.mapapi.map.Projection (Baidu map SDK): screen points to coordinates, from
// the map's centre, zoom level and view size (256-pixel tiles, 2^zoom tiles round the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection
{
    private final BaiduMap mMap;

    Projection(BaiduMap map)
    {
        mMap = map;
    }

    public LatLng fromScreenLocation(Point point)
    {
        final MapStatus status = mMap.getMapStatus();
        final double degreesPerPixel = 360d / (256d * Math.pow(2, status.zoom));
        final double longitude = status.target.longitude + (point.x - mMap.mView.getWidth() / 2d) * degreesPerPixel;
        // Here latitude is linear in pixels, unlike the SDK's Mercator projection.
        final double latitude = status.target.latitude - (point.y - mMap.mView.getHeight() / 2d) * degreesPerPixel;
        return new LatLng(Math.max(-90, Math.min(90, latitude)), longitude);
    }
}
