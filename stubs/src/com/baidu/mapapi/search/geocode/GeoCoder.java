// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu search SDK): geocoding over the
// places the search stand-in knows (1 km round a coordinate, 10 places a page).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder
{
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder()
    {
    }

    public static GeoCoder newInstance()
    {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener)
    {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option)
    {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener == null || option == null)
            return false;
        // Only the error field of this result is set, unlike Baidu's GeoCodeResult, which also
        // carries the location found for the address.
        final GeoCodeResult result = new GeoCodeResult();
        if (Places.find(null, 0, option.mAddress).isEmpty())
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        Places.post(() -> listener.onGetGeoCodeResult(result));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option)
    {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener == null || option == null || option.mLocation == null)
            return false;
        final List<PoiInfo> all = Places.find(option.mLocation, 1000, null);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.mPoiList = all.subList(Math.min(all.size(), option.mPageNum * 10), Math.min(all.size(), option.mPageNum * 10 + 10));
        Places.post(() -> listener.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy()
    {
        mListener = null;
    }
}
