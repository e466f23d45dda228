/*
 * Runs the host's broadcasting screen against the test backend and TIMServer. Each test signs
 * users in and adds a room. It then builds LivePushCreaterActivity with EXTRA_ROOM_ID and waits
 * for the server's room row to turn live (live_in 1), usually also waiting for the IM group join
 * before acting. Actions come from view clicks, direct interface requests or messages injected
 * through TIMServer. Results are read back both from views and from the backend's JSON rows.
 * startPK is shared by the two PK tests. Requests go as whichever user the shared cookie store's
 * PHPSESSID names, so a test swaps it to act as another host.
 */
package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestManager;
import com.sd.lib.http.cookie.ICookieStore;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.appview.linkmic.RoomLinkMicGroupView;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.Video_end_videoResponse;
import com.soldalix.module_live.model.Video_monitorResponse;
import com.soldalix.module_live_pk.common.PKInterface;
import com.soldalix.module_live_pk.model.StartPKResponse;
import com.soldalix.module_main.MainTestSupport;
import com.tencent.imsdk.TIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpCookie;
import java.net.URI;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LivePushCreaterActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void hostCreatesRoomAndPushBegins()
    {
        // signIn registers the user on the backend and returns its JSON row. login makes that row
        // the app's user, so the screen opened below belongs to the room's owner.
        LiveRoomTestSupport.login(mBackend.signIn("2001", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 201, "2001");

        final Intent intent = new Intent(FContext.get(), LivePushCreaterActivity.class);
        intent.putExtra(LiveActivity.EXTRA_ROOM_ID, 201);
        // setup takes the activity through create, start and resume, which begins the room join
        // for the id in the extra.
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class, intent).setup();

        // the room's IM group is joined and reported: the room is live in that group
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        // The group id the activity stored after joining must be the one the backend gave the
        // room.
        assertEquals(room.getString("group_id"), LiveInfo.get().getGroupId());
        // Pushing starts only after the room has gone live, so this waits instead of asserting at
        // once.
        LiveRoomTestSupport.await(() -> TCPushSDK.getInstance().getPushState() == IPushSDK.PushState.Pushing);
        // destroy takes the activity through pause, stop and destroy at the end of the test.
        controller.destroy();
    }

    @Test
    public void adminWarningShowsInTheRoom()
    {
        LiveRoomTestSupport.login(mBackend.signIn("2501", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 251, "2501");
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 251)).setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        // The message is sent only after the join succeeded, so the group already has this
        // activity as a member when TIMServer delivers it.
        LiveRoomTestSupport.await(() -> controller.get().getCreatorIM().hasJoinGroupSuccess());

        // the server's admin warns the room through its IM group
        TIMServer.sendGroup(room.getString("group_id"), "admin", "{\"type\":41,\"desc\":\"请注意直播内容\"}");
        // The warning appears as a dialog, and the latest dialog shown is the one read.
        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final List<String> texts = MainTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The collected texts are the failure message, so a miss reports what the dialog did hold.
        // Both the title and the sent text must be among them.
        assertTrue(texts.toString(), texts.contains("警告") && texts.contains("请注意直播内容"));
        controller.destroy();
    }

    @Test
    public void pkStartsAndEndsWithResult()
    {
        // startPK returns with both rooms live and the PK panel visible, so scores can be read at
        // once.
        final ActivityController<LivePushCreaterActivity> controller = startPK("2601", 261, "2602", 262);
        final View pkView = controller.get().findViewById(R.id.view_pk_control);

        // a rose to the other host during the PK: the other side's score
        LiveInterface.requestSendGift("1", null, 1, 0, 262, null);
        // The right score is the other side's. The rose sent to room 262 makes it 1.
        final TextView otherScore = pkView.findViewById(R.id.tv_right_score);
        LiveRoomTestSupport.await(() -> "1".equals(otherScore.getText().toString()));

        // The stop request's answer is ignored. The outcome is read from the panel, whose left
        // image is set once the PK's end arrives.
        PKInterface.requestStopPK(new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
            }
        });
        final ImageView left = pkView.findViewById(R.id.iv_pk_result_left);
        LiveRoomTestSupport.await(() -> left.getDrawable() != null);
        // the other side got more tickets: this host lost
        assertEquals(R.drawable.pk_ic_pk_result_failure, Shadows.shadowOf(left.getDrawable()).getCreatedFromResId());
        // After the result is shown, the panel hides, closing the PK on this screen.
        LiveRoomTestSupport.await(() -> pkView.getVisibility() != View.VISIBLE);
        controller.destroy();
    }

    @Test
    public void pkEndsWhenTheOtherHostEndsTheShow()
    {
        final ActivityController<LivePushCreaterActivity> controller = startPK("2603", 263, "2604", 264);
        final View pkView = controller.get().findViewById(R.id.view_pk_control);

        // the other host's app ends its show, with its session
        final ICookieStore cookies = RequestManager.getInstance().getCookieStore();
        final URI uri = URI.create(mBackend.server().getBaseUrl());
        cookies.add(uri, Collections.singletonList(new HttpCookie("PHPSESSID", "sid2604")));
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        final boolean[] ended = new boolean[1];
        LiveInterface.requestEndVideo(264, new AppRequestCallback<Video_end_videoResponse>()
        {
            @Override
            public void onSuccess()
            {
                ended[0] = true;
            }
        });
        // Waiting for the end's answer before switching the cookie back keeps that request from
        // going out as this host.
        LiveRoomTestSupport.await(() -> ended[0]);
        // The host's session is restored so the activity's later requests go as 2603 again.
        cookies.add(uri, Collections.singletonList(new HttpCookie("PHPSESSID", "sid2603")));

        // This host sends no stop request here. The panel hides only because the other room ended.
        LiveRoomTestSupport.await(() -> pkView.getVisibility() != View.VISIBLE);
        controller.destroy();
    }

    /**
     * The host's room live, then its PK with the other host's live room started for five minutes
     * (the other host accepted).
     */
    private ActivityController<LivePushCreaterActivity> startPK(String hostId, int roomId, String otherId, int otherRoomId)
    {
        // one heartbeat, at the start: no heartbeat answer of before the PK comes in the middle of it
        synchronized (mBackend.server().getStore())
        {
            // The store is shared with the backend's serving threads, so it is edited under its
            // lock. With monitor_second at 3600 the interval is an hour, so within a test only the
            // first heartbeat fires.
            mBackend.server().getStore().table("app_init").getJSONObject(0).put("monitor_second", 3600);
        }
        mBackend.signIn(otherId, 0);
        final JSONObject other = LiveRoomTestSupport.addRoom(mBackend, otherRoomId, otherId);
        // The other room has to be live for a PK request against it.
        other.put("live_in", 1);
        // The host is logged in last, so the app acts as the host while the other host exists only
        // on the server.
        LiveRoomTestSupport.login(mBackend.signIn(hostId, 1));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, roomId, hostId);
        // The controller is built without setup. This lets the stream tag be read and the callback
        // registered before the lifecycle sends the first heartbeat, so its answer cannot be
        // missed.
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, roomId));
        // the app's answer of that heartbeat, which may come later than the server wrote it
        final String tag = controller.get().getStreamTag();
        final List<Video_monitorResponse> heartbeats = new ArrayList<>();
        final RoomCreatorBusiness.RequestHeartbeatCallback heartbeatCallback = new RoomCreatorBusiness.RequestHeartbeatCallback()
        {
            @Override
            public void bsCreatorRequestHeartbeatComplete(Video_monitorResponse response)
            {
                heartbeats.add(response);
            }

            @Override
            public Object getTagForStream(Class<? extends FStream> type)
            {
                // Returning the activity's tag ties the callback to that activity's stream
                // notifications.
                return tag;
            }
        };
        FStreamManager.getInstance().register(heartbeatCallback);
        controller.setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        // The PK starts only after the group join has succeeded and at least one heartbeat answer
        // has been handled.
        LiveRoomTestSupport.await(() -> controller.get().getCreatorIM().hasJoinGroupSuccess() && !heartbeats.isEmpty());
        // Once an answer has arrived, the callback is no longer needed and is removed.
        FStreamManager.getInstance().unregister(heartbeatCallback);
        final View pkView = controller.get().findViewById(R.id.view_pk_control);

        // The other room's id is sent as a string. The empty callback ignores the answer, and only
        // the panel turning visible is awaited.
        PKInterface.requestStartPK(String.valueOf(otherRoomId), "5", new AppRequestCallback<StartPKResponse>()
        {
            @Override
            public void onSuccess()
            {
            }
        });
        LiveRoomTestSupport.await(() -> pkView.getVisibility() == View.VISIBLE);
        return controller;
    }

    @Test
    public void linkMicAcceptedShowsSmallViewUntilStopped()
    {
        // 2902 is signed in on the server but never logged in, so it acts only through the IM
        // message below.
        mBackend.signIn("2902", 0);
        LiveRoomTestSupport.login(mBackend.signIn("2901", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 291, "2901");
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 291)).setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        LiveRoomTestSupport.await(() -> controller.get().getCreatorIM().hasJoinGroupSuccess());

        // the viewer's device applies to link with the host
        TIMServer.sendC2C("2901", "2902", "{\"type\":13,\"sender\":{\"user_id\":\"2902\",\"nick_name\":\"user2902\"}}");
        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Accepting in the latest dialog starts the link. The server's link_mic list and the small
        // view follow from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();

        // the server's link-mic list shows the viewer's small view in the host's room
        final View content = controller.get().findViewById(android.R.id.content);
        // The group view is found by class under the content root. The await needs it to exist and
        // to hold exactly one child, the linked viewer.
        LiveRoomTestSupport.await(() -> MainTestSupport.find(content, RoomLinkMicGroupView.class) != null
                && MainTestSupport.find(content, RoomLinkMicGroupView.class).getChildCount() == 1);
        final ViewGroup group = MainTestSupport.find(content, RoomLinkMicGroupView.class);
        assertEquals("2902", room.getJSONArray("link_mic").getJSONObject(0).getString("user_id"));

        // the host closes it from the small view's menu
        group.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_video).performClick();
        // Closing removes the child view and empties the server's link_mic array.
        LiveRoomTestSupport.await(() -> group.getChildCount() == 0);
        assertTrue(room.getJSONArray("link_mic").isEmpty());
        controller.destroy();
    }

    @Test
    public void hostMutesAndMirrorsFromPluginPanel()
    {
        LiveRoomTestSupport.login(mBackend.signIn("3001", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 301, "3001");
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 301)).setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        LiveRoomTestSupport.await(() -> controller.get().getCreatorIM().hasJoinGroupSuccess());

        controller.get().findViewById(R.id.btn_menu_plugin).performClick();
        // The panel dialog is kept, and after the second button click the same object is searched
        // again for the mirror item.
        final Dialog panel = ShadowDialog.getLatestDialog();
        // the host's plugins come from the server
        final GridView plugins = panel.findViewById(R.id.gv_content);
        // Three plugins are expected from the server's list for this host.
        LiveRoomTestSupport.await(() -> plugins.getAdapter().getCount() == 3);

        panel.findViewById(R.id.view_mic).performClick();
        // The mic item turns the shared push config's mic off.
        assertFalse(TCPushSDK.getInstance().getPushConfig().isMicEnable());
        // The panel is opened again before the mirror item is clicked.
        controller.get().findViewById(R.id.btn_menu_plugin).performClick();
        panel.findViewById(R.id.view_push_mirror).performClick();
        assertTrue(TCPushSDK.getInstance().getPushConfig().isMirror());
        controller.destroy();
    }

    @Test
    public void hostsTaskEntranceTakesTheRewardOfHalfAnHourLive()
    {
        // the task counts today's minutes: a zone where it is noon now, so the last half hour is today's
        final TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the UTC hour. At 20:00 UTC it is -8 and at 03:00 UTC it is +9,
        // and both give local noon. Hours 0 to 23 give offsets from +12 to -11, which is inside
        // ZoneOffset's range. Minutes are unchanged, so local time is 12:mm.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try
        {
            live30Minutes();
        } finally
        {
            // The default zone is restored even when the test fails, so later tests see the usual
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    private void live30Minutes()
    {
        // The user starts with 0 diamonds, so the 20 checked later is the whole reward.
        final JSONObject user = mBackend.signIn("2109", 0);
        LiveRoomTestSupport.login(user);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 219, "2109");
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 219)).setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        // the host has been live for the last 30 minutes
        room.put("begin_time", System.currentTimeMillis() - 30 * 60_000L);

        // the room's answer shows the host's task entrance, which opens the host's tasks
        final ViewGroup entrance = controller.get().findViewById(R.id.fl_live_led_task);
        // The entrance is filled from the room's answer, and one child means it has been added.
        LiveRoomTestSupport.await(() -> entrance.getChildCount() == 1);
        entrance.getChildAt(0).performClick();
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_list);
        LiveRoomTestSupport.await(() -> list.getAdapter().getCount() == 1);
        // getView with a null convert view builds a fresh row from the adapter's current item.
        final View live = list.getAdapter().getView(0, null, list);
        final TextView operator = live.findViewById(R.id.tv_task_operator);
        assertEquals("开播", ((TextView) live.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("领取", operator.getText().toString());

        operator.performClick();
        // The user had 0 diamonds and has 20 after the claim, which adds the reward on the
        // server's user row.
        LiveRoomTestSupport.await(() -> user.getLongValue("diamonds") == 20);
        // The row is rebuilt instead of reusing the earlier one, because that view still holds the
        // text from before the claim.
        LiveRoomTestSupport.await(() -> "已领取".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_task_operator)).getText().toString()));
        controller.destroy();
    }
}
