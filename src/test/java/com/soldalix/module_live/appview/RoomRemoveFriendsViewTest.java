/*
 * Runs two live-room screens in one Robolectric process against a test backend. A viewer joins
 * private room 341, then the host's creator screen opens its private-member removal list, picks
 * the only row and submits. The test then waits for the backend's room record to drop the viewer
 * from private_users, and for the viewer's activity to finish with the expected toast. Both
 * screens share the process-wide HTTP cookie store and the logged-in user, so the order of logins
 * and cookie changes decides which side each request acts for.
 */
package com.soldalix.module_live.appview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePushCreaterActivity;
import com.soldalix.module_live.activity.LivePushViewerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RoomRemoveFriendsViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Controllers are kept in fields so tearDown can destroy whichever screens were created, even
     * when an await fails partway.
     */
    private ActivityController<LivePushViewerActivity> mViewer;
    private ActivityController<LivePushCreaterActivity> mCreater;

    @Test
    public void hostRemovesAViewerFromThePrivateRoom()
    {
        final JSONObject host = mBackend.signIn("3401", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 341, "3401");
        room.put("live_in", 1);
        room.put("is_private", 1);
        // Only user 3402 is on the private list, so the removal list later holds exactly one row,
        // which the wait for a single child relies on.
        room.put("private_users", JSONArray.parseArray("[\"3402\"]"));

        // the invited viewer watches
        final JSONObject viewerUser = mBackend.signIn("3402", 0);
        LiveRoomTestSupport.login(viewerUser);
        final ActivityController<LivePushViewerActivity> viewer = Robolectric.buildActivity(LivePushViewerActivity.class,
                new Intent(FContext.get(), LivePushViewerActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 341)).setup();
        mViewer = viewer;
        // Waiting for the group join puts the viewer in the room before the host acts.
        LiveRoomTestSupport.await(() -> viewer.get().getViewerIM().hasJoinGroupSuccess());

        // the host's device: its private room's admin entries
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid3401")));
        // The cookie above carries a session id built from the host's id, and this login makes the
        // host the app's current user while the viewer activity keeps running.
        LiveRoomTestSupport.login(host);
        final ActivityController<LivePushCreaterActivity> creater = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 341)).setup();
        mCreater = creater;
        // Both conditions are polled so the click happens only once the remove button exists and
        // is shown.
        LiveRoomTestSupport.await(() -> creater.get().findViewById(R.id.btn_private_remove) != null
                && creater.get().findViewById(R.id.btn_private_remove).isShown());
        creater.get().findViewById(R.id.btn_private_remove).performClick();

        final ViewGroup list = creater.get().findViewById(R.id.rv_content);
        LiveRoomTestSupport.await(() -> list.getChildCount() == 1);
        // Clicking the single row selects that viewer, and tv_submit then sends the removal.
        list.getChildAt(0).performClick();
        creater.get().findViewById(R.id.tv_submit).performClick();

        // the viewer may no longer enter; back on the viewer's device, its room closes
        LiveRoomTestSupport.await(() -> !room.getJSONArray("private_users").contains("3402"));
        // The viewer is made the current user again before its screen is checked.
        LiveRoomTestSupport.login(viewerUser);
        LiveRoomTestSupport.await(() -> viewer.get().isFinishing());
        assertEquals("你已被主播请出私密直播间", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void tearDown()
    {
        // Each controller is destroyed only if the test got far enough to create it.
        if (mCreater != null)
            mCreater.destroy();
        if (mViewer != null)
            mViewer.destroy();
    }
}
