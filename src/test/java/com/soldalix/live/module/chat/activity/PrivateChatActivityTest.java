/*
 * Drives PrivateChatActivity through the app's IM login against the test server. login stores the
 * user and init data that turn private chat on from level 5, switches the IM user when another one
 * is logged in and waits until the IM manager reports the requested user. The first test checks
 * that the chat bar hides below level 5, that an empty message is refused, that a sent text
 * appears as the sender's row and that the peer finds it in their own conversation. The second
 * opens the album picker and checks that the asked permission is allowed.
 */
package com.soldalix.live.module.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.views.FRecyclerView;
import com.soldalix.ImageUploadSupport;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.common.ComStreamUserIdGetterImpl;
import com.soldalix.stream_impl.im.IMStreamInfoGetterImpl;
import com.sd.lib.utils.json.FJson;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();


    /**
     * The user logs in on the server and the app logs him into IM as after a login.
     */
    private void login(String userId, int level)
    {
        mBackend.signIn(userId, 0);
        final UserModel user = new UserModel();
        user.setUser_id(userId);
        user.setUser_level(level);
        UserModelDao.insertOrUpdate(user);
        // the init answer: private chat on from level 5
        InitActModelDao.insertOrUpdate(FJson.GSON.fromJson("{\"sdkappid\":\"1400000001\",\"accountType\":\"36862\",\"has_private_chat\":1,\"private_letter_lv\":5}", InitActModel.class));
        // An IM session of a different user is logged out, and its end awaited, before the new
        // login; when nobody or the same user is logged in, login is called directly.
        if (!TIMManager.getInstance().getLoginUser().isEmpty() && !userId.equals(TIMManager.getInstance().getLoginUser()))
        {
            IMBusiness.logout();
            // An empty login user is the sign that logout has finished.
            BackendRule.await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
        }
        IMBusiness.login();
        BackendRule.await(() -> userId.equals(TIMManager.getInstance().getLoginUser()));
    }

    private static void idle()
    {
        // Runs every task already posted to the main looper, so posted UI work is done before
        // asserting.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<PrivateChatActivity> open(String peer)
    {
        final Intent intent = new Intent(FContext.get(), PrivateChatActivity.class);
        intent.putExtra("extra_user_id", peer);
        final ActivityController<PrivateChatActivity> controller = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        // Idling after setup lets the work the screen posted while starting run before the caller
        // reads it.
        idle();
        return controller;
    }

    private static String shownText(PrivateChatActivity activity, int index)
    {
        final FRecyclerView list = activity.findViewById(R.id.lv_content);
        // findViewByPosition returns null for a row not laid out; the tests read only position 0.
        final View row = list.getLayoutManager().findViewByPosition(index);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void textSentInTheChatReachesThePeersConversation()
    {
        // below the private letter level the chat bar stays hidden
        login("7101", 4);
        final ActivityController<PrivateChatActivity> low = open("7102");
        assertEquals(View.GONE, low.get().findViewById(R.id.view_chat_bar).getVisibility());
        // Each screen is destroyed before the next login and open.
        low.pause().stop().destroy();

        // The level now equals private_letter_lv, 5, and the bar shows, so the limit includes that
        // level.
        login("7101", 5);
        final ActivityController<PrivateChatActivity> mine = open("7102");
        final PrivateChatActivity activity = mine.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_chat_bar).getVisibility());
        // nothing typed: refused with a hint
        activity.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The refused send adds no row to the list.
        assertEquals(0, ((FRecyclerView) activity.findViewById(R.id.lv_content)).getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("晚上好");
        activity.findViewById(R.id.tv_send).performClick();
        idle();

        // The input is emptied once the text is sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        final FRecyclerView list = activity.findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("晚上好", shownText(activity, 0));
        // own message: the right-hand row, no send error
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_send_error).getVisibility());
        mine.pause().stop().destroy();

        // Switching to 7102 goes through the logout branch in login, since 7101 is still the IM
        // user.
        login("7102", 5);
        final PrivateChatActivity peer = open("7101").get();
        final FRecyclerView peerList = peer.findViewById(R.id.lv_content);
        // The sender's screen is already destroyed, so the peer's row comes from the IM
        // conversation and not from shared UI.
        assertEquals(1, peerList.getAdapter().getItemCount());
        assertEquals("晚上好", shownText(peer, 0));
        // the peer's row is a left one, without send state
        assertEquals(null, peerList.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_send_error));
    }

    @Test
    public void theAlbumOpensOnceTheAskedPermissionIsAllowed()
    {
        login("7111", 5);
        final PrivateChatActivity activity = open("7112").get();
        // the picker ignores taps within 600 ms of the device clock's start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.iv_more).performClick();
        // Runs the work posted by the more button, so the panel holding ll_photo is ready for the
        // click.
        idle();
        activity.findViewById(R.id.ll_photo).performClick();
        // the system's answer: allowed
        assertTrue(ImageUploadSupport.allowTheAskedAlbum(activity));
    }
}
