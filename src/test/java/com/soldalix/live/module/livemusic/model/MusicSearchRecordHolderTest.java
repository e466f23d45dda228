/*
 * Checks that the music search record holder, once the cache library is set up with a JSON object
 * converter, lists keywords newest first. A keyword that is put again moves to the front instead
 * of being listed twice. Only the newest ten are kept, and the list read after save() matches.
 */
package com.soldalix.live.module.livemusic.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sd.lib.cache.CacheConfig;
import com.soldalix.live.common.JsonObjectConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicSearchRecordHolderTest
{
    private static SearchRecordModel record(String keyword)
    {
        final SearchRecordModel model = new SearchRecordModel();
        model.setKeyword(keyword);
        return model;
    }

    @Test
    public void newestKeywordFirstWithoutRepeatsAtMostTenAndKept()
    {
        final Application app = RuntimeEnvironment.getApplication();
        // The cache library is configured before MusicSearchRecordHolder.get() is first called in
        // this test.
        CacheConfig.init(new CacheConfig.Builder().setObjectConverter(new JsonObjectConverter()).build(app));

        final MusicSearchRecordHolder holder = MusicSearchRecordHolder.get();
        for (int i = 1; i <= 11; i++)
        {
            holder.put(record("k" + i));
        }
        // Trace: after k1..k11 only the newest ten, k11 down to k2, remain because k1 is dropped.
        // Putting k5 again lifts it to the front rather than adding a second copy, which gives the
        // order asserted below.
        holder.put(record("k5"));
        holder.save();

        final List<String> keywords = new ArrayList<>();
        for (SearchRecordModel item : MusicSearchRecordHolder.get().getAllRecord())
        {
            keywords.add(item.getKeyword());
        }
        assertEquals("[k5, k11, k10, k9, k8, k7, k6, k4, k3, k2]", keywords.toString());
    }
}
