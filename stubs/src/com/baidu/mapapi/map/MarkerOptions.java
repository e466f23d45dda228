// Stand-in for com.baidu.mapapi.map.MarkerOptions (Baidu map SDK): a marker's position, icon and z-index.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions
{
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;

    public MarkerOptions position(LatLng position)
    {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon)
    {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex)
    {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay()
    {
        // Builds a plain Overlay, where the SDK builds a Marker.
        return new Overlay(mPosition, mIcon, mZIndex);
    }
}
