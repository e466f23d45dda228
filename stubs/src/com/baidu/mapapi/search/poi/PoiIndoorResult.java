// Stand-in for com.baidu.mapapi.search.poi.PoiIndoorResult (Baidu search SDK); no search here gives one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult
{
}
