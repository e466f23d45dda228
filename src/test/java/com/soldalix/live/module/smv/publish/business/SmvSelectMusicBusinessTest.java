package com.soldalix.live.module.smv.publish.business;

import static org.junit.Assert.assertEquals;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.publish.model.SmvMusicClassifiedModel;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmvSelectMusicBusinessTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private List<SmvMusicModel> mList;
    private List<SmvMusicClassifiedModel> mClassified;

    @Test
    public void musicOfAClassAndKeepingASong()
    {
        mBackend.login("13800000001");
        final SmvSelectMusicBusiness business = new SmvSelectMusicBusiness();
        business.setCallBack(list -> mList = list);
        business.setCallBackClassified(list -> mClassified = list);

        business.requestMusicList(2);
        BackendRule.await(() -> mList != null);

        assertEquals(2, mClassified.size());
        assertEquals(1, mList.size());
        assertEquals("清晨", mList.get(0).getAudio_name());
        assertEquals(45000, mList.get(0).getTime_len_ms());
        assertEquals(2, business.getClassifiedId());

        business.requestAddMusic(mList.get(0).getAudio_id());
        BackendRule.await(() -> mBackend.server().getStore().table("user_music").size() == 1);
        assertEquals("102", mBackend.server().getStore().table("user_music").getJSONObject(0).getString("audio_id"));
    }
}
