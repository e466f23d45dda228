// Stand-in for com.baidu.mapapi.search.sug.SuggestionSearchOption (Baidu search SDK).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption
{
    /**
     * No search in this stub reads the city, unlike Baidu's suggestion search, which needs a city
     * to search in.
     */
    String mCity;
    String mKeyword;

    public SuggestionSearchOption city(String city)
    {
        mCity = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword)
    {
        mKeyword = keyword;
        return this;
    }
}
