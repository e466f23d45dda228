// Stand-in for com.baidu.mapapi.search.poi.PoiNearbySearchOption (Baidu search SDK).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption
{
    String mKeyword;
    /**
     * No search in this stub reads the sort type, unlike Baidu's nearby search, which orders its
     * results by it.
     */
    PoiSortType mSortType = PoiSortType.comprehensive;
    LatLng mLocation;
    int mRadius;
    int mPageNum;

    public PoiNearbySearchOption keyword(String keyword)
    {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType)
    {
        mSortType = sortType;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location)
    {
        mLocation = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius)
    {
        mRadius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum)
    {
        mPageNum = pageNum;
        return this;
    }
}
