/*
 * Signs in user 100001, stores that user locally and seeds three of that user's videos, then opens
 * the works grid. Tapping the grid cell at adapter position 1 must start SMVVideoPlayActivity,
 * which, built from that intent, shows the title 作品2. The grid and the player load asynchronously,
 * so each check waits with BackendRule.await.
 */
package com.soldalix.module_small_video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMVMyVideoListActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theWorksGridOpensThePlayerOnTheTappedVideo()
    {
        mBackend.signIn("100001", 0);
        final UserModel me = new UserModel();
        me.setUser_id("100001");
        // The local user record carries the same id as the signed-in server user and the videos'
        // owner.
        UserModelDao.insertOrUpdate(me);
        for (int i = 1; i <= 3; i++)
        {
            final JSONObject video = new JSONObject();
            video.put("weibo_id", String.valueOf(i));
            video.put("user_id", "100001");
            video.put("content", "作品" + i);
            // Each video_url points at the fake server's base URL, with one file per video.
            video.put("video_url", mBackend.server().getBaseUrl() + "/vod/file/" + i + "-v.mp4");
            mBackend.server().getStore().table("videos").add(video);
        }
        final SMVMyVideoListActivity grid = Robolectric.buildActivity(SMVMyVideoListActivity.class).setup().get();
        FContext.set(grid);
        final RecyclerView list = grid.findViewById(R.id.lv_content);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // RecyclerView only has view holders after layout, so the list is measured and laid out at
        // 1000 by 2000 before position 1 is fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the middle one of the three videos, and it must open on 作品2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_root).performClick();

        final Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(SMVVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        final SMVVideoPlayActivity player = Robolectric.buildActivity(SMVVideoPlayActivity.class, intent).setup().get();
        final TextView title = player.findViewById(R.id.smv_video_detail_center).findViewById(R.id.smv_tv_video_title);
        // The player's title fills asynchronously; seeing 作品2 shows that the tapped position
        // reached the player.
        BackendRule.await(() -> title.getText().toString().equals("作品2"));
    }
}
