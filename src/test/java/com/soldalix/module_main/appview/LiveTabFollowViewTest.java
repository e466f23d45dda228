/*
 * Seeds two live rooms, one by the followed host 3001 with 25300 viewers and one by the unfollowed
 * host 3002, plus a replay room of 3001 and a follow from user 1001 to 3001. Opening the discovery
 * tab must show a follow list of exactly the followed host's live room and replay, with the viewer
 * count shortened. Tapping the replay must start LivePlaybackActivity for room 9.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePlaybackActivity;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveTabFollowViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theFollowPageListsTheFollowedHostsRoomsAndReplaysAndOpensAReplay()
    {
        MainTestSupport.login(mBackend, "1001");
        MainTestSupport.addLiveRoom(mBackend, 7, "3001", 1, "深圳", "live of 3001");
        MainTestSupport.addLiveRoom(mBackend, 8, "3002", 1, "深圳", "not followed");
        final JSONObject replay = new JSONObject();
        replay.put("room_id", 9);
        replay.put("user_id", "3001");
        replay.put("title", "replay of 3001");
        // The row with live_in 3 is the one the test expects to be listed and opened as a replay.
        replay.put("live_in", 3);
        final JSONObject follow = new JSONObject();
        follow.put("user_id", "1001");
        follow.put("to_user_id", "3001");
        mBackend.server().getStore().find("rooms", "room_id", 7).put("watch_number", 25300);
        mBackend.server().getStore().table("rooms").add(replay);
        mBackend.server().getStore().table("follows").add(follow);

        final ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_discovery).performClick();
        final View root = controller.get().getWindow().getDecorView();
        // The follow view is created once the tab is shown; waiting for the replay's title means
        // the list has received its data.
        BackendRule.await(() -> MainTestSupport.find(root, LiveTabFollowView.class) != null
                && MainTestSupport.texts(MainTestSupport.find(root, LiveTabFollowView.class)).contains("replay of 3001"));
        final RecyclerView list = MainTestSupport.find(root, LiveTabFollowView.class).findViewById(R.id.rv_content);
        // There are two rows, because room 8 is left out: 1001 does not follow 3002.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(MainTestSupport.texts(list).contains("live of 3001"));
        // the app counts a live room's viewers in 万 from 10000
        assertEquals("2.5万人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_people_number)).getText().toString());
        // Row 1 is the replay, which comes after the live room in row 0.
        final View replayRow = list.getChildAt(1);

        replayRow.performClick();
        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing room id fails this check instead of passing
        // it.
        assertEquals(9, intent.getIntExtra(LiveActivity.EXTRA_ROOM_ID, 0));
        controller.pause().stop().destroy();
    }
}
