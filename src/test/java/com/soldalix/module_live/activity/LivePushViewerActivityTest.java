package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.http.RequestManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_live.LiveRoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LivePushViewerActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void viewerJoinsRoomAndSeesHostsPopMsg()
    {
        LiveRoomTestSupport.initIM();
        final JSONObject host = mBackend.signIn("2101", 10);
        LiveRoomTestSupport.login(host);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 211, "2101");
        final LivePushCreaterActivity creater = Robolectric.buildActivity(LivePushCreaterActivity.class,
                new Intent(FContext.get(), LivePushCreaterActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 211)).setup().get();
        LiveRoomTestSupport.await(() -> room.getIntValue("live_in") == 1);

        // a viewer (this device's user now) joins the room
        final JSONObject viewer = mBackend.signIn("2102", 0);
        LiveRoomTestSupport.login(viewer);
        final LivePushViewerActivity activity = Robolectric.buildActivity(LivePushViewerActivity.class,
                new Intent(FContext.get(), LivePushViewerActivity.class).putExtra(LiveActivity.EXTRA_ROOM_ID, 211)).setup().get();
        LiveRoomTestSupport.await(() -> room.getJSONArray("viewers") != null && room.getJSONArray("viewers").contains("2102"));
        LiveRoomTestSupport.idle(1000);

        // the host's device sends a pop message from its send bar
        RequestManager.getInstance().getCookieStore().add(URI.create(mBackend.server().getBaseUrl()),
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid2101")));
        ((EditText) creater.findViewById(R.id.et_send_msg)).setText("大家好");
        creater.findViewById(R.id.cb_pop_msg).performClick();
        creater.findViewById(R.id.btn_send_msg).performClick();

        final ViewGroup popContainer = activity.findViewById(R.id.ll_pop_container);
        LiveRoomTestSupport.await(() -> popContainer.getChildCount() > 0);
        final View popView = popContainer.getChildAt(0);
        assertEquals("大家好", ((TextView) popView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(host.getString("nick_name"), ((TextView) popView.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(9, host.getLongValue("diamonds"));
    }
}
