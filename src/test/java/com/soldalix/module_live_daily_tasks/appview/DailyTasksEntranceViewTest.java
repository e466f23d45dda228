package com.soldalix.module_live_daily_tasks.appview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_live.LiveRoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DailyTasksEntranceViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void halfAnHourLiveFinishesTheHostsTaskWhoseRewardIsTaken()
    {
        // the task counts today's minutes: a zone where it is noon now, so the last half hour is today's
        final TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try
        {
            live30Minutes();
        } finally
        {
            TimeZone.setDefault(zone);
        }
    }

    private void live30Minutes()
    {
        final JSONObject user = mBackend.signIn("2109", 0);
        // the host's room, live for the last 30 minutes
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 219, "2109");
        room.put("live_in", 1);
        room.put("begin_time", System.currentTimeMillis() - 30 * 60_000L);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DailyTasksEntranceView entrance = new DailyTasksEntranceView(activity, null, true);
        activity.setContentView(entrance);
        entrance.performClick();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = dialog.findViewById(R.id.lv_task_list);
        BackendRule.await(() -> list.getAdapter().getCount() == 1);
        final View live = list.getAdapter().getView(0, null, list);
        final TextView operator = live.findViewById(R.id.tv_task_operator);
        assertEquals("开播", ((TextView) live.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("领取", operator.getText().toString());

        operator.performClick();
        BackendRule.await(() -> user.getLongValue("diamonds") == 20);
        BackendRule.await(() -> "已领取".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_task_operator)).getText().toString()));
    }
}
