// Stand-in for com.baidu.mapapi.search.sug.SuggestionSearch (Baidu search SDK): keyword
// suggestions over the places the search stand-in knows.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch
{
    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch()
    {
    }

    public static SuggestionSearch newInstance()
    {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener)
    {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option)
    {
        final OnGetSuggestionResultListener listener = mListener;
        if (listener == null || option == null)
            return false;
        // This result carries only the error field, unlike Baidu's SuggestionResult, which lists
        // the matching suggestions.
        final SuggestionResult result = new SuggestionResult();
        if (Places.find(null, 0, option.mKeyword).isEmpty())
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        Places.post(() -> listener.onGetSuggestionResult(result));
        return true;
    }

    public void destroy()
    {
        mListener = null;
    }
}
