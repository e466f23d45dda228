/*
 * Runs the viewer's side of a live room against the test backend and TIMServer, often with a
 * host's screen or a second user in the same test. open builds an activity for a room id and runs
 * it to resumed. Tests then wait on the backend's room row (viewers, live_in, shares,
 * private_users) and on the IM group join before clicking views or injecting messages. Acting as
 * another user needs both login, which sets the app's user, and a PHPSESSID cookie of "sid" plus
 * that user's id in the shared cookie store. lines reads the message list for the chat tests.
 */
package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestManager;
import com.soldalix.carmall.common.CarMallCommonInterface;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.backend.BackendRule;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.live.R;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.appview.RoomCreaterFinishView;
import com.soldalix.module_live.appview.RoomInviteFriendsView;
import com.soldalix.module_live.appview.gift.animator.RoomGiftViewAnimatorPlane1;
import com.soldalix.module_live.appview.gift.gif.RoomGiftViewPlaySvga;
import com.tencent.imsdk.TIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePushViewerActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * setup takes the activity to resumed before it is returned. The controller is dropped, so
     * these activities are not destroyed by the test.
     */
    private <T extends LiveActivity> T open(Class<T> clazz, int roomId)
    {
        return Robolectric.buildActivity(clazz,
                new Intent(FContext.get(), clazz).putExtra(LiveActivity.EXTRA_ROOM_ID, roomId)).setup().get();
    }

    @Test
    public void viewerJoinsRoomAndSeesHostsPopMsg()
    {
        // The second argument seeds the row's diamonds: 10 here, and the pop message below leaves
        // 9.
        final JSONObject host = mBackend.signIn("2101", 10);
        LiveRoomTestSupport.login(host);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 211, "2101");
        // The host's screen stays open and is used later to send the message.
        final LivePushCreaterActivity creater = open(LivePushCreaterActivity.class, 211);
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);

        // a viewer (this device's user now) joins the room
        final JSONObject viewer = mBackend.signIn("2102", 0);
        // After this login the app's user is the viewer, while the host's screen stays open in the
        // same process.
        LiveRoomTestSupport.login(viewer);
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 211);
        // The viewers array may be absent until the first join, hence the null check before
        // contains.
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2102"));
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());

        // the host's device sends a pop message from its send bar
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid2101")));
        ((EditText) creater.findViewById(R.id.et_send_msg)).setText("大家好");
        // With the cookie set to sid2101, the send from the host's screen goes as the host, who
        // pays for the pop message.
        creater.findViewById(R.id.cb_pop_msg).performClick();
        creater.findViewById(R.id.btn_send_msg).performClick();

        // The message reaches the viewer's pop container, and its first child is checked.
        final ViewGroup popContainer = activity.findViewById(R.id.ll_pop_container);
        LiveRoomTestSupport.await(() -> popContainer.getChildCount() > 0);
        final View popView = popContainer.getChildAt(0);
        assertEquals("大家好", ((TextView) popView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(host.getString("nick_name"), ((TextView) popView.findViewById(R.id.tv_nickname)).getText().toString());
        // The host had 10 diamonds and has 9 after sending: one diamond for the pop message.
        assertEquals(9, host.getLongValue("diamonds"));
    }

    @Test
    public void hostEndsRoomAndViewerSeesItStopped()
    {
        final JSONObject host = mBackend.signIn("2301", 0);
        // With 500 tickets before the rose, 501 afterwards shows that the rose arrived.
        host.put("ticket", 500);
        LiveRoomTestSupport.login(host);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 231, "2301");
        final LivePushCreaterActivity creater = open(LivePushCreaterActivity.class, 231);
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);

        // The viewer's single diamond pays for the one rose.
        LiveRoomTestSupport.login(mBackend.signIn("2302", 1));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 231);
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2302"));
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());
        // the viewer sends a rose
        LiveInterface.requestSendGift("1", null, 1, 0, 231, null);
        // The server adds the rose to the host's tickets, taking them from 500 to 501.
        LiveRoomTestSupport.await(() -> host.getLongValue("ticket") == 501);

        // the host's device confirms the end of the live
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid2301")));
        // Because the cookie names 2301, the quit request goes as the host.
        creater.getCreatorBusiness().quitRoom(false);

        // The viewer's screen finishes on its own once the room ends.
        LiveRoomTestSupport.await(activity::isFinishing);
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // the room is now its replay, and the host's finish view counts its viewer
        assertEquals(3, room.getIntValue("live_in"));
        final ViewGroup content = creater.findViewById(android.R.id.content);
        // The finish view is the last child added to the host's content root.
        final View finishView = content.getChildAt(content.getChildCount() - 1);
        assertTrue(finishView instanceof RoomCreaterFinishView);
        // The viewer count of 1 is the single viewer who joined.
        LiveRoomTestSupport.await(() -> "1".equals(((TextView) finishView.findViewById(R.id.tv_viewer_number)).getText().toString()));
        // and what the room took: the rose
        assertEquals("1", ((TextView) finishView.findViewById(R.id.tv_ticket)).getText().toString());
    }

    @Test
    public void viewerSharesTheRoomsLink()
    {
        // the app's init answer offers the WeChat share
        synchronized (mBackend.server().getStore())
        {
            // Edited under the store's lock, since the backend reads the store from its own
            // threads.
            mBackend.server().getStore().table("app_init").getJSONObject(0).put("has_wx_share", 1);
        }
        mBackend.signIn("2401", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 241, "2401");
        // The room is marked live directly on the server, and no host screen is opened.
        room.put("live_in", 1);
        LiveRoomTestSupport.login(mBackend.signIn("2402", 0));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 241);
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2402"));
        // the room's answer (with its share) has reached the screen
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());

        activity.findViewById(R.id.btn_menu_share).performClick();
        LiveRoomTestSupport.idle(0);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ViewGroup platforms = dialog.findViewById(com.soldalix.module.umeng.share.R.id.ll_platform);
        // The share item is looked up inside the platform row through the share module's own R
        // class.
        platforms.findViewById(com.soldalix.module.umeng.share.R.id.ll_share).performClick();

        // the room's link that the share carries
        assertTrue(LiveInfo.get().getRoomInfo().getShare().getShare_url().endsWith("room_id=241"));
        // the share is reported to the server for the room
        LiveRoomTestSupport.await(() -> room.getJSONArray("shares") != null && "2402".equals(room.getJSONArray("shares").getJSONObject(0).getString("user_id")));
    }

    @Test
    public void viewersTaskEntranceOpensTheViewersTasks()
    {
        // 2111 only owns the room, and 2112 is the logged-in viewer.
        mBackend.signIn("2111", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 212, "2111");
        room.put("live_in", 1);
        LiveRoomTestSupport.login(mBackend.signIn("2112", 0));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 212);

        // the room's answer shows the viewer's task entrance, which opens the viewer's tasks
        final ViewGroup entrance = activity.findViewById(R.id.fl_live_led_task);
        LiveRoomTestSupport.await(() -> entrance.getChildCount() == 1);
        entrance.getChildAt(0).performClick();
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_list);
        // Two tasks are expected, in this order.
        LiveRoomTestSupport.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("观看直播", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("分享直播", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_task_name)).getText().toString());
    }

    @Test
    public void giftMessagePlaysItsAnimation()
    {
        mBackend.signIn("2701", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 271, "2701");
        room.put("live_in", 1);
        LiveRoomTestSupport.login(mBackend.signIn("2702", 0));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 271);
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2702"));
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());

        // the server's message of a plane sent to the host
        TIMServer.sendGroup(room.getString("group_id"), "2703",
                "{\"type\":1,\"anim_type\":\"plane1\",\"top_title\":\"送出了飞机\",\"total_ticket\":100,\"sender\":{\"user_id\":\"2703\",\"nick_name\":\"user2703\"}}");
        final ViewGroup giftView = activity.findViewById(R.id.view_seq_gift);
        // The newest child of the gift view is the one the message added, so the last child is
        // checked.
        LiveRoomTestSupport.await(() -> giftView.getChildCount() > 0 && giftView.getChildAt(giftView.getChildCount() - 1) instanceof RoomGiftViewAnimatorPlane1);
        final View plane = giftView.getChildAt(giftView.getChildCount() - 1);
        assertEquals("送出了飞机", ((TextView) plane.findViewById(R.id.tv_gift_desc)).getText().toString());
        // The message's total_ticket of 100 sets the room's ticket label to "100".
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_ticket)).getText().toString());
    }

    @Test
    public void friendInvitedToPrivateRoomCanJoinIt()
    {
        final JSONObject friend = mBackend.signIn("2802", 0);
        final JSONObject host = mBackend.signIn("2801", 0);
        synchronized (mBackend.server().getStore())
        {
            // Each user follows the other, so the invite list has 2802 to show.
            mBackend.server().getStore().table("follows").add(JSON.parseObject("{\"user_id\":\"2801\",\"to_user_id\":\"2802\"}"));
            mBackend.server().getStore().table("follows").add(JSON.parseObject("{\"user_id\":\"2802\",\"to_user_id\":\"2801\"}"));
        }
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 281, "2801");
        room.put("live_in", 1);
        room.put("is_private", 1);
        LiveRoomTestSupport.login(host);

        // the host picks the friend in the invite panel and sends the invitation
        final Activity hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        final RoomInviteFriendsView inviteView = new RoomInviteFriendsView(hostScreen, null);
        inviteView.setRoomId(281);
        ((ViewGroup) hostScreen.findViewById(android.R.id.content)).addView(inviteView);
        // requestData(false) loads the list, and the await waits for its first row.
        inviteView.requestData(false);
        final ViewGroup list = inviteView.findViewById(R.id.rv_content);
        LiveRoomTestSupport.await(() -> list.getChildCount() > 0);
        // The first row is the only candidate, 2802.
        list.getChildAt(0).performClick();
        inviteView.findViewById(R.id.tv_submit).performClick();
        // Submitting adds 2802 to the room's private_users.
        LiveRoomTestSupport.await(() -> room.getJSONArray("private_users") != null && room.getJSONArray("private_users").contains("2802"));

        // the friend's device enters the private room
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid2802")));
        // Both the cookie and the login switch to the friend, so the private room's join goes as
        // 2802.
        LiveRoomTestSupport.login(friend);
        open(LivePushViewerActivity.class, 281);
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2802"));
    }

    @Test
    public void viewerListOpensTheUsersCard()
    {
        mBackend.signIn("3101", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 311, "3101");
        room.put("live_in", 1);
        final JSONObject viewer = mBackend.signIn("3102", 0);
        // The signature is set on the server row before login, so the card must fetch it.
        viewer.put("signature", "常来看看");
        LiveRoomTestSupport.login(viewer);
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 311);

        // the viewer list of the room shows this viewer; its row opens the user's card
        final ViewGroup list = activity.findViewById(R.id.rv_viewer);
        LiveRoomTestSupport.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        final Dialog card = ShadowDialog.getLatestDialog();
        final TextView signature = card.findViewById(R.id.tv_signature);
        // The card fills in the user's data after it opens, so the signature is awaited.
        LiveRoomTestSupport.await(() -> "常来看看".equals(signature.getText().toString()));
        assertEquals("user3102", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void viewerSeesTheEntranceAndOwnTextInTheMessageList()
    {
        mBackend.signIn("3201", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 321, "3201");
        room.put("live_in", 1);
        LiveRoomTestSupport.login(mBackend.signIn("3202", 0));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 321);
        final RecyclerView list = activity.findViewById(R.id.rv_msg);

        // the viewer's entrance notice, sent once the room's group is joined
        LiveRoomTestSupport.await(() -> lines(list).contains("user3202 来了"));

        // The send bar is opened, and sending with empty input only shows a toast.
        activity.findViewById(R.id.btn_menu_send_msg).performClick();
        activity.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_send_msg)).setText("大家好");
        activity.findViewById(R.id.btn_send_msg).performClick();
        LiveRoomTestSupport.await(() -> lines(list).contains("user3202：大家好"));
        // There are two lines, the entrance notice and the text, because the empty send added
        // none.
        assertEquals(2, lines(list).size());
    }

    @Test
    public void viewerSendsAGiftFromTheGiftPanel()
    {
        // frames come as the clock goes on, as on a device, so the combo row stays its 3 seconds
        ShadowChoreographer.setPaused(true);
        final JSONObject host = mBackend.signIn("3301", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 331, "3301");
        room.put("live_in", 1);
        // The viewer starts with 50 diamonds. The rose leaves 49 and the floating message 48.
        final JSONObject viewer = mBackend.signIn("3302", 50);
        LiveRoomTestSupport.login(viewer);
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 331);
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());

        activity.findViewById(R.id.btn_menu_send_gift).performClick();
        final View panel = activity.findViewById(R.id.fl_live_send_gift);
        LiveRoomTestSupport.await(() -> MainTestSupport.findText(panel, "玫瑰") != null);
        ((View) MainTestSupport.findText(panel, "玫瑰").getParent()).performClick();
        panel.findViewById(R.id.tv_send).performClick();

        // the rose's diamond goes to the host's tickets; the combo row, the tickets and the balance show it
        LiveRoomTestSupport.await(() -> host.getLongValue("ticket") == 1);
        assertEquals(49, viewer.getLongValue("diamonds"));
        final View combo = activity.findViewById(R.id.view_gift_combo);
        // The combo row is shown with a count of x1 for the one rose.
        LiveRoomTestSupport.await(() -> combo.isShown() && "x1".equals(((TextView) combo.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("送了玫瑰", ((TextView) combo.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_ticket)).getText().toString());
        LiveRoomTestSupport.await(() -> "49".equals(((TextView) panel.findViewById(R.id.tv_diamonds)).getText().toString()));

        // a floating message costs a diamond too: the panel opened again shows the balance the answer gave
        activity.findViewById(R.id.view_video).performClick();
        final EditText input = activity.findViewById(R.id.et_send_msg);
        input.setText("来点弹幕");
        // cb_pop_msg makes the message a floating one, which is what costs the diamond.
        activity.findViewById(R.id.cb_pop_msg).performClick();
        activity.findViewById(R.id.btn_send_msg).performClick();
        // the answer clears the send bar
        LiveRoomTestSupport.await(() -> input.getText().length() == 0);
        activity.findViewById(R.id.btn_menu_send_gift).performClick();
        LiveRoomTestSupport.await(() -> "48".equals(((TextView) panel.findViewById(R.id.tv_diamonds)).getText().toString()));
    }

    @Test
    public void viewerWithACarEntersByCarAndItsLargeGiftIsAnnounced()
    {
        mBackend.signIn("3501", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 351, "3501");
        room.put("live_in", 1);
        // The viewer starts with 800 diamonds, and the purchase below leaves 100.
        final JSONObject viewer = mBackend.signIn("3502", 800);
        LiveRoomTestSupport.login(viewer);
        // the viewer buys the convertible for 7 days and uses it
        CarMallCommonInterface.requestVehiclePay("1", "700", null);
        LiveRoomTestSupport.await(() -> viewer.getLongValue("diamonds") == 100);
        // The employ request sets vehicle_id on the user's row to the bought car's id.
        CarMallCommonInterface.requestEmployVehicle("1", null);
        LiveRoomTestSupport.await(() -> "1".equals(viewer.getString("vehicle_id")));

        // the entrance plays the car's animation with its title
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 351);
        final ViewGroup giftView = activity.findViewById(R.id.view_seq_gift);
        // The entrance is the first child, and the await needs its title shown, not just added.
        LiveRoomTestSupport.await(() -> giftView.getChildCount() > 0 && giftView.getChildAt(0) instanceof RoomGiftViewPlaySvga
                && giftView.getChildAt(0).findViewById(R.id.tv_nickname).isShown());
        // the entrance is the one the room answer gave the viewer, its title over the animation
        assertEquals(LiveInfo.get().getRoomInfo().getUser_vehicle().getTop_title(),
                ((TextView) giftView.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        // a sports car, a large gift, shows its banner
        LiveInterface.requestSendGift("2", null, 1, 0, 351, null);
        // Large-gift banners go into their own container, apart from the gift animations.
        final ViewGroup banners = activity.findViewById(R.id.fl_container_large_gift_info);
        LiveRoomTestSupport.await(() -> banners.getChildCount() > 0);
        final String banner = ((TextView) banners.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        // The banner text is also the failure message, and it must name both the sender and the
        // gift.
        assertTrue(banner, banner.contains("user3502") && banner.contains("跑车"));
    }

    @Test
    public void tapOnTheVideoLikesTheRoom()
    {
        mBackend.signIn("3401", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 341, "3401");
        room.put("live_in", 1);
        LiveRoomTestSupport.login(mBackend.signIn("3402", 0));
        final LivePushViewerActivity activity = open(LivePushViewerActivity.class, 341);
        LiveRoomTestSupport.await(() -> activity.getViewerIM().hasJoinGroupSuccess());

        // The tap adds one heart at once, so that is checked without waiting. The message and the
        // like count come later.
        activity.findViewById(R.id.view_video).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_live_heart)).getChildCount());
        final RecyclerView list = activity.findViewById(R.id.rv_msg);
        // The expected line ends with a space, matching the text the app forms.
        LiveRoomTestSupport.await(() -> lines(list).contains("user3402 点亮了 "));
        // A single tap raises the server's like_count to 1.
        assertEquals(1, room.getLongValue("like_count"));
    }

    /**
     * The lines the room's message list shows.
     */
    private static List<String> lines(RecyclerView list)
    {
        final List<String> lines = new ArrayList<>();
        // Only rows currently laid out are read, and each must hold a TextView with id tv_content.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            lines.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return lines;
    }
}
