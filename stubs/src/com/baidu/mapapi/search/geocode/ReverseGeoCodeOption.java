// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (Baidu search SDK).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption
{
    LatLng mLocation;
    int mPageNum;

    public ReverseGeoCodeOption location(LatLng location)
    {
        mLocation = location;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum)
    {
        mPageNum = pageNum;
        return this;
    }
}
