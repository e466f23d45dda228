// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK): a marker placed on a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Overlay
{
    final LatLng mPosition;
    final BitmapDescriptor mIcon;
    final int mZIndex;

    Overlay(LatLng position, BitmapDescriptor icon, int zIndex)
    {
        mPosition = position;
        mIcon = icon;
        mZIndex = zIndex;
    }

    /**
     * This stub drops the bundle, while the SDK's Overlay keeps it for getExtraInfo.
     */
    public void setExtraInfo(Bundle extraInfo)
    {
    }
}
