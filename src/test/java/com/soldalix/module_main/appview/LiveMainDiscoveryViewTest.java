/*
 * Seeds the fake backend with one friend, the friend's live room, a follow from the logged-in user
 * 1001 to that friend and a gift from the friend to 1001, then opens the main screen. The
 * discovery tab's follow page must list the friend, and the ranking tab must list the friend as a
 * giver. Each check polls with BackendRule.await because the lists fill from network answers after
 * the clicks.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.R;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMainDiscoveryViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theDiscoveryAndRankingTabsShowTheirLists()
    {
        MainTestSupport.login(mBackend, "1001");
        final Store store = mBackend.server().getStore();
        final JSONObject friend = new JSONObject();
        friend.put("user_id", "3001");
        friend.put("nick_name", "friend3001");
        final JSONObject room = new JSONObject();
        room.put("room_id", 1);
        room.put("user_id", "3001");
        room.put("live_in", 1);
        final JSONObject follow = new JSONObject();
        follow.put("user_id", "1001");
        follow.put("to_user_id", "3001");
        final JSONObject gift = new JSONObject();
        gift.put("user_id", "3001");
        gift.put("to_user_id", "1001");
        gift.put("num", 50);
        // Stamped with the current time so that the gift falls on today for the ranking.
        gift.put("time", System.currentTimeMillis());
        // The four rows are added while holding the store's monitor, so code that locks the same
        // store sees all of them or none.
        synchronized (store)
        {
            store.table("users").add(friend);
            store.table("rooms").add(room);
            store.table("follows").add(follow);
            store.table("contributions").add(gift);
        }

        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // discovery opens on the follow page: the rooms of whom the user follows
        activity.findViewById(R.id.tv_tab_discovery).performClick();
        final View root = activity.getWindow().getDecorView();
        // The follow view only exists once the tab is shown, so the lookup is repeated inside the
        // wait until the view exists and holds the friend's name.
        BackendRule.await(() -> MainTestSupport.find(root, LiveTabFollowView.class) != null
                && MainTestSupport.texts(MainTestSupport.find(root, LiveTabFollowView.class)).contains("friend3001"));

        // the ranking: who gave the user most today
        activity.findViewById(R.id.tv_tab_ranking).performClick();
        final LiveMainRankingView ranking = MainTestSupport.find(root, LiveMainRankingView.class);
        BackendRule.await(() -> MainTestSupport.texts(ranking).contains("friend3001"));
        // After the ranking click the test also expects the tv_tab_local view to be selected.
        assertTrue(activity.findViewById(R.id.tv_tab_local).isSelected());
    }
}
