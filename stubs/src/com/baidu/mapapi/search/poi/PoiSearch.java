// Stand-in for com.baidu.mapapi.search.poi.PoiSearch (Baidu search SDK): nearby search over the
// places the search stand-in knows, nearest first, 10 a page.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch
{
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch()
    {
    }

    public static PoiSearch newInstance()
    {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener)
    {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option)
    {
        final OnGetPoiSearchResultListener listener = mListener;
        if (listener == null || option == null || option.mLocation == null)
            return false;
        final List<PoiInfo> all = Places.find(option.mLocation, option.mRadius, option.mKeyword);
        final PoiResult result = new PoiResult();
        // Pages are fixed at 10 places here, while Baidu's option lets the caller set the page
        // size.
        result.mAllPoi = all.subList(Math.min(all.size(), option.mPageNum * 10), Math.min(all.size(), option.mPageNum * 10 + 10));
        if (result.mAllPoi.isEmpty())
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        Places.post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public void destroy()
    {
        mListener = null;
    }
}
