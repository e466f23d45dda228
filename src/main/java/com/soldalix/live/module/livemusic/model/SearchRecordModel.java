/*
 * Saved search keyword whose identity is only its keyword text.
 */
package com.soldalix.live.module.livemusic.model;

import android.text.TextUtils;

/**
 * A keyword searched before; two records with the same keyword are equal.
 */
public class SearchRecordModel
{
    private String keyword;

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof SearchRecordModel))
            return false;
        // TextUtils.equals treats two null keywords as equal.
        return TextUtils.equals(keyword, ((SearchRecordModel) obj).keyword);
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal keywords hash the same and null hashes to 0, so hash-based
        // collections drop duplicate keywords.
        return keyword == null ? 0 : keyword.hashCode();
    }
}
