/*
 * Checks that when the app comes to the foreground with a video share link on the clipboard, it
 * opens the video player with that video and clears the clipboard. The video is seeded in the
 * backend's videos table under the same id the link carries.
 */
package com.soldalix.live.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.activity.LiveSearchUserActivity;
import com.soldalix.module_common.app.App;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_small_video.activity.SMVVideoPlayActivity;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.utils.context.FClipboardUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoCheckerTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    @SuppressWarnings("unchecked")
    public void onForegroundACopiedVideoLinkOpensTheVideo()
    {
        MainTestSupport.login(mBackend, "1001");
        final JSONObject video = new JSONObject();
        video.put("weibo_id", "77");
        video.put("user_id", "1001");
        video.put("video_url", mBackend.server().getBaseUrl() + "/vod/77.mp4");
        mBackend.server().getStore().table("videos").add(video);
        // A screen is started so the opened player can be read from that screen's started
        // activities.
        final LiveSearchUserActivity activity = Robolectric.buildActivity(LiveSearchUserActivity.class).setup().get();

        // The link's weibo_id of 77 matches the seeded row, and the foreground call on the app
        // object that follows triggers the clipboard check.
        FClipboardUtil.setText("快来看看吧 http://example.invalid/share/video?weibo_id=77");
        ((App) RuntimeEnvironment.getApplication()).onForeground();

        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMVVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is a serialized list of video models, hence the unchecked cast and the
        // suppressed warning on the test.
        final ArrayList<SMVideoInfoModel> list = (ArrayList<SMVideoInfoModel>) intent.getSerializableExtra(SMVVideoPlayActivity.EXTRA_KEY_LIST);
        assertEquals("77", list.get(0).getInfo().getWeibo_id());
        // the link is taken: the next foreground opens nothing
        assertEquals("", FClipboardUtil.getText().toString());
    }
}
