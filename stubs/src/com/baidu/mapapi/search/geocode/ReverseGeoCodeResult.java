// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu search SDK): the places near a coordinate.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult
{
    List<PoiInfo> mPoiList;

    public List<PoiInfo> getPoiList()
    {
        return mPoiList;
    }
}
