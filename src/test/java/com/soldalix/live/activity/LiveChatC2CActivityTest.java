/*
 * Two tests of the private conversation list. Each turns private chat on in the store's init
 * record and logs a user in through the store and the app's IM login. Messages are sent from
 * PrivateChatActivity, which is then torn down. The first reaches the list through the home
 * screen's message icon and waits for the peer's name taken from the user info. The second logs in
 * as the receiver and checks the last message and unread count.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveChatC2CActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * The user of the store logged in on this device as after a login, with the app's own IM login.
     */
    private void login(String userId, String nickName)
    {
        // The record signIn returns gets the nickname the conversation rows show, before the IM
        // login uses it.
        final JSONObject user = mBackend.signIn(userId, 0);
        user.put("nick_name", nickName);
        LiveRoomTestSupport.login(user);
    }

    /**
     * The init answer: private chat on for every level.
     */
    private void allowPrivateChat()
    {
        // The store object is locked while it is changed, as the other tests do around store
        // edits.
        synchronized (mBackend.server().getStore())
        {
            // The first row of app_init holds the init answer the app asks for.
            mBackend.server().getStore().table("app_init").getJSONObject(0).put("has_private_chat", 1);
        }
    }

    private static void send(PrivateChatActivity chat, String text)
    {
        ((EditText) chat.findViewById(com.soldalix.live.module.chat.R.id.et_content)).setText(text);
        chat.findViewById(com.soldalix.live.module.chat.R.id.tv_send).performClick();
        // Running the main looper's pending work lets the send be handled before the next message
        // or before the screen is torn down.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTitlesMessagesOpenTheListWithThePeersNameFromTheUserInfo()
    {
        // only 9201 wrote: the list has no message of 9202 to take the name from
        allowPrivateChat();
        // 9202 gets a store record but sends nothing. The list is later expected to name it
        // user9202, a name no message of its own carries.
        mBackend.signIn("9202", 0);
        login("9201", "user9201");
        // The extra names the peer the conversation is with.
        final ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class,
                new Intent(FContext.get(), PrivateChatActivity.class).putExtra("extra_user_id", "9202")).setup();
        send(chat.get(), "你好");
        // Ending the chat screen through its full lifecycle keeps it from hearing later callbacks.
        chat.pause().stop().destroy();

        final ActivityController<LiveMainActivity> main = Robolectric.buildActivity(LiveMainActivity.class).setup();
        main.get().findViewById(R.id.iv_msg).performClick();
        // The tap only records the intent, which is then used to build the list screen.
        final Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LiveChatC2CActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<LiveChatC2CActivity> activity = Robolectric.buildActivity(LiveChatC2CActivity.class, intent).setup();
        final ListView list = activity.get().findViewById(R.id.lv_content);
        // The name comes from a user-info lookup after the list loads, so both the count and the
        // name are polled together.
        BackendRule.await(() -> list.getAdapter().getCount() == 1 && "user9202".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nick_name)).getText().toString()));
        activity.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void theConversationListShowsThePeersLastMessageAndItsUnreadCount()
    {
        allowPrivateChat();
        // 9102 writes to 9101, so both messages are outgoing on this device at first.
        login("9102", "小雨");
        final Intent intent = new Intent(FContext.get(), PrivateChatActivity.class).putExtra("extra_user_id", "9101");
        final ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        send(chat.get(), "在吗");
        send(chat.get(), "晚上好");
        chat.pause().stop().destroy();

        // Logging in as 9101 makes the two messages incoming for the user whose list is opened.
        login("9101", "阿杰");
        final LiveChatC2CActivity activity = Robolectric.buildActivity(LiveChatC2CActivity.class).setup().get();
        // The list loads from main-thread work, so the looper is idled before the adapter is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getCount());
        final View row = list.getAdapter().getView(0, null, list);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Two messages were sent and none was read, so the unread count reads 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
    }
}
