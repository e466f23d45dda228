/*
 * Runs the host's push activity for a room seeded on the test server and lets a peer send a
 * private text through TIMServer. It then opens the room's private message menu, taps the only
 * conversation and checks that the chat view replaces the list. It also checks that the chat grows
 * when the expression panel opens.
 */
package com.soldalix.live.dialog;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.dialoger.impl.FDialoger;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.chat.appview.PrivateChatView;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePushCreaterActivity;
import com.tencent.imsdk.TIMServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LivePrivateChatDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private ActivityController<LivePushCreaterActivity> mController;

    /**
     * Destroys the activity even when an assertion failed, so it is not left running for later
     * tests.
     */
    @After
    public void tearDown()
    {
        if (mController != null)
            mController.destroy();
    }

    @Test
    public void hostOpensAPrivateChatInTheRoom()
    {
        LiveRoomTestSupport.login(mBackend.signIn("3501", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 351, "3501");
        // Kept in the field too, so tearDown can destroy it.
        final ActivityController<LivePushCreaterActivity> controller = mController = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 351)).setup();
        // The server marks the room with live_in 1 once the activity has started it, so the
        // message below is sent to a live room.
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        // A C2C message from 3502 to 3501 whose JSON carries type 20, the text and the sender that
        // the conversation list shows.
        TIMServer.sendC2C("3501", "3502", "{\"type\":20,\"text\":\"在吗\",\"sender\":{\"user_id\":\"3502\",\"nick_name\":\"user3502\"}}");
        LiveRoomTestSupport.idle(100);

        // the room's private message menu lists the conversations; a row opens the chat
        controller.get().findViewById(R.id.btn_menu_private_msg).performClick();
        final FDialoger dialog = (FDialoger) ShadowDialog.getLatestDialog();
        final ListView list = dialog.findViewById(R.id.lv_content);
        LiveRoomTestSupport.await(() -> list.getAdapter().getCount() == 1);
        // getView builds the row without laying out the ListView, and clicking it acts as a tap on
        // the only conversation.
        list.getAdapter().getView(0, null, list).performClick();
        LiveRoomTestSupport.idle(100);
        assertTrue(dialog.getContentView() instanceof PrivateChatView);

        // the expressions open below the chat, which grows to keep its messages in view
        final View chat = dialog.getContentView();
        // The height is taken before the click so that growth is measured against it.
        final int height = chat.getLayoutParams().height;
        chat.findViewById(R.id.iv_expression).performClick();
        assertTrue(chat.getLayoutParams().height > height);
    }
}
