/*
 * Checks that starting a live stream creates the host's room on the server and opens the push
 * screen. An init model with WeChat sharing on is saved locally. Then a title is entered, WeChat
 * share is chosen and start is tapped. The test reads the new room from the store and compares its
 * id with the one in the recorded intent.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.module_live.activity.LiveActivity;
import com.soldalix.module_live.activity.LivePushCreaterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveCreateRoomActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Kept in a field so tearDown can destroy the screen even when an assertion fails partway.
     */
    private ActivityController<LiveCreateRoomActivity> mController;

    @After
    public void tearDown()
    {
        // Null when setup threw before the assignment.
        if (mController != null)
            mController.destroy();
    }

    @Test
    public void startLiveCreatesTheRoomAndOpensThePushScreen()
    {
        mBackend.signIn("3201", 0);
        // has_wx_share set to 1 is what makes the WeChat share choice available on this screen.
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"has_wx_share\":1}", InitActModel.class));
        final ActivityController<LiveCreateRoomActivity> controller = mController = Robolectric.buildActivity(LiveCreateRoomActivity.class).setup();
        final LiveCreateRoomActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.et_title)).setText("晚间聊天");
        activity.findViewById(R.id.tv_share_wechat).performClick();
        activity.findViewById(R.id.btn_start_live).performClick();
        // peek leaves the intent in place, so it can still be taken below once the room has been
        // checked.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // the server keeps the host's new room, not live yet, with the share chosen for the start
        final JSONObject room = mBackend.server().getStore().find("rooms", "user_id", "3201");
        assertEquals("晚间聊天", room.getString("title"));
        assertEquals("WEIXIN", room.getString("share_type"));
        assertEquals(0, room.getIntValue("live_in"));

        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePushCreaterActivity.class.getName(), intent.getComponent().getClassName());
        // With a default of 0, a missing extra matches only if the room id itself were 0.
        assertEquals(room.getIntValue("room_id"), intent.getIntExtra(LiveActivity.EXTRA_ROOM_ID, 0));
    }
}
