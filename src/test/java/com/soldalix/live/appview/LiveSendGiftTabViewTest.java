/*
 * Sends a gift from the private chat's gift panel. Receiver 2 starts with 5 diamonds and sender 1
 * with 150, and the sender is logged in to chat. The panel for peer 2 loads, the gift "跑车" is
 * chosen and sent, and 100 diamonds move, taking 150 to 50 and 5 to 105. A contribution row is
 * recorded. The test then switches the HTTP session to user 2, logs in as the receiver and checks
 * for one unread gift message from 1.
 */
package com.soldalix.live.appview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.http.RequestManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.live.R;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.stream_impl.chat.ChatStreamSendGiftImpl;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveSendGiftTabViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aGiftFromThePanelTakesTheSendersDiamondsToTheReceiver()
    {
        final JSONObject receiver = mBackend.signIn("2", 5);
        final JSONObject me = mBackend.signIn("1", 150);
        LiveRoomTestSupport.login(me);

        // the private chat's gift button: the panel for peer 2, loaded when it is shown
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View panel = new ChatStreamSendGiftImpl().chatGetSendGiftView(activity, "2");
        activity.setContentView(panel);
        // The gift list loads asynchronously once the panel is shown, so the test waits for the
        // gift's label before reading the balance.
        BackendRule.await(() -> MainTestSupport.findText(panel, "跑车") != null);
        assertEquals("150", ((TextView) panel.findViewById(R.id.tv_diamonds)).getText().toString());

        ((View) MainTestSupport.findText(panel, "跑车").getParent()).performClick();
        panel.findViewById(R.id.tv_send).performClick();

        // The receiver's 5 diamonds plus the 100-diamond gift give 105.
        BackendRule.await(() -> receiver.getLongValue("diamonds") == 105);
        assertEquals(50, me.getLongValue("diamonds"));
        final JSONObject contribution = mBackend.server().getStore().table("contributions").getJSONObject(0);
        assertEquals("2", contribution.getString("to_user_id"));
        assertEquals(100, contribution.getLongValue("num"));

        // the gift message, sent once the server has answered, waits for the receiver
        BackendRule.await(() -> !TIMManager.getInstance().getConversationList().isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The PHPSESSID cookie sid2 switches the HTTP session to user 2 before the chat login as
        // the receiver.
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid2")));
        LiveRoomTestSupport.login(receiver);
        // Exactly one unread message in the one-to-one conversation with peer "1" is the gift sent
        // above.
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1").getUnreadMessageNum());
    }
}
