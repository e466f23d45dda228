// Stand-in for com.baidu.mapapi.map.MyLocationConfiguration (Baidu map SDK): how the own location is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration
{
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker)
    {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode
    {
        NORMAL,
        FOLLOWING,
        COMPASS,
    }
}
