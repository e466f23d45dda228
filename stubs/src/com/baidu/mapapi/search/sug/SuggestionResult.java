// Stand-in for com.baidu.mapapi.search.sug.SuggestionResult (Baidu search SDK): whether a keyword
// matched a known place; the code reads nothing more of it.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult
{
}
