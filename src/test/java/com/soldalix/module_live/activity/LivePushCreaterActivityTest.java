package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_live.LiveRoomTestSupport;
import com.soldalix.module_live.common.LiveInfo;
import com.tencent.imsdk.TIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class, intent).setup();

        // the room's IM group is joined and reported: the room is live in that group
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);
        assertEquals(room.getString("group_id"), LiveInfo.get().getGroupId());
        LiveRoomTestSupport.await(() -> TCPushSDK.getInstance().getPushState() == IPushSDK.PushState.Pushing);
        controller.destroy();
    }

    @Test
    public void adminWarningShowsInTheRoom()
    {
        LiveRoomTestSupport.initIM();
        LiveRoomTestSupport.login(mBackend.signIn("2501", 0));
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 251, "2501");
        final ActivityController<LivePushCreaterActivity> controller = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 251)).setup();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);

        // the server's admin warns the room through its IM group
        TIMServer.sendGroup(room.getString("group_id"), "admin", "{\"type\":41,\"desc\":\"请注意直播内容\"}");
        LiveRoomTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final List<String> texts = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("警告") && texts.contains("请注意直播内容"));
        controller.destroy();
    }

    private static void collectTexts(View view, List<String> texts)
    {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
