/*
 * Requests Baidu keyword suggestions for a city; results are delivered to the listener set
 * beforehand. get() lazily creates one SuggestionSearch shared by every call, and onDestroy()
 * destroys it, so a later call builds a new one that lacks the old listener.
 */
package com.soldalix.live.module.common.map.baidu;

import android.text.TextUtils;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 关键词搜索
 */
public class BaiduSuggestionSearch
{
    private SuggestionSearch mSuggestionSearch;

    // 添加监听
    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener)
    {
        get().setOnGetSuggestionResultListener(listener);
    }

    /**
     * 以当前城市，搜索指定关键词
     *
     * @param keyword
     * @return
     */
    public boolean search(String keyword)
    {
        return search(BaiduMapManager.getInstance().getCity(), keyword);
    }

    /**
     * 搜索指定城市指定关键词
     *
     * @param cityName
     * @param keyword
     * @return true-请求成功
     */
    public boolean search(String cityName, String keyword)
    {
        // An empty or null keyword returns false without sending any request.
        if (TextUtils.isEmpty(keyword))
            return false;
        // A null city becomes an empty string, so the option is never given null.
        if (cityName == null)
            cityName = "";

        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(cityName).keyword(keyword);
        // Returns requestSuggestion's flag; the suggestions themselves arrive later through the
        // listener.
        return get().requestSuggestion(option);
    }

    private SuggestionSearch get()
    {
        if (mSuggestionSearch == null)
            mSuggestionSearch = SuggestionSearch.newInstance();
        return mSuggestionSearch;
    }

    public void onDestroy()
    {
        if (mSuggestionSearch != null)
        {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
    }
}
