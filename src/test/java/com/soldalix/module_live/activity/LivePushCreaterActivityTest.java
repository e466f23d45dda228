package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.common.LiveInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePushCreaterActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void hostCreatesRoomAndPushBegins()
    {
        LiveRoomTestSupport.initIM();
        LiveRoomTestSupport.login(mBackend.signIn("2001", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 201, "2001");

        final Intent intent = new Intent(FContext.get(), LivePushCreaterActivity.class);
        intent.putExtra(LiveActivity.EXTRA_ROOM_ID, 201);
        Robolectric.buildActivity(LivePushCreaterActivity.class, intent).setup();

        // the room's IM group is joined and reported: the room is live in that group
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        assertEquals(room.getString("group_id"), LiveInfo.get().getGroupId());
        LiveRoomTestSupport.await(() -> TCPushSDK.getInstance().getPushState() == IPushSDK.PushState.Pushing);
    }
}
