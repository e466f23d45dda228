/*
 * Keeps a most-recent-first list of music search records, capped at ten, and persists the whole
 * holder as one object in the disk object cache. get() loads the cached holder or makes an empty
 * one. put and remove change only the in-memory list, so callers must call save() for the changes
 * to outlast this instance.
 */
package com.soldalix.live.module.livemusic.model;

import android.text.TextUtils;

import com.sd.lib.cache.FCache;

import java.util.ArrayList;
import java.util.List;

public class MusicSearchRecordHolder
{
    private List<SearchRecordModel> searchRecords;

    private MusicSearchRecordHolder()
    {
    }

    public static MusicSearchRecordHolder get()
    {
        MusicSearchRecordHolder record = FCache.disk().cacheObject().get(MusicSearchRecordHolder.class);
        if (record == null)
            return new MusicSearchRecordHolder();
        else
            return record;
    }

    private List<SearchRecordModel> getSearchRecords()
    {
        // The list is created lazily, so a holder that has no list yet still works, whether it is
        // new or loaded from the cache.
        if (searchRecords == null)
            searchRecords = new ArrayList<>();
        return searchRecords;
    }

    public List<SearchRecordModel> getAllRecord()
    {
        // Returns a copy, so changing the returned list never changes the stored order; only put
        // and remove do that.
        return new ArrayList<>(getSearchRecords());
    }

    public void put(SearchRecordModel model)
    {
        if (model == null)
            throw new IllegalArgumentException("model is null");
        if (TextUtils.isEmpty(model.getKeyword()))
            throw new IllegalArgumentException("keyword is empty");

        // Removing first, which relies on SearchRecordModel equality, moves an existing entry to
        // the front instead of adding a duplicate: [a,b] then put(b) gives [b,a].
        getSearchRecords().remove(model);
        getSearchRecords().add(0, model);

        // Trims from the tail, so the ten newest entries stay; an eleventh put drops the oldest
        // one.
        while (getSearchRecords().size() > 10)
        {
            getSearchRecords().remove(getSearchRecords().size() - 1);
        }
    }

    public void remove(String keyword)
    {
        // Iterates backwards so that removing an entry does not shift indices not yet visited;
        // every entry with a matching keyword is removed.
        for (int i = getSearchRecords().size() - 1; i >= 0; i--)
        {
            if (TextUtils.equals(keyword, getSearchRecords().get(i).getKeyword()))
                getSearchRecords().remove(i);
        }
    }

    public void save()
    {
        FCache.disk().cacheObject().put(this);
    }
}
