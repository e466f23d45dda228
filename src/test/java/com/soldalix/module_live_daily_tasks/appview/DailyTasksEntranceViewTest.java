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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyTasksEntranceViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theEntranceOpensTheTasksAndAFinishedOnesRewardIsTaken()
    {
        final JSONObject user = mBackend.signIn("2109", 0);
        final JSONObject progress = new JSONObject();
        progress.put("user_id", "2109");
        progress.put("mission_id", 1);
        progress.put("current", 10);
        mBackend.server().getStore().table("mission_progress").add(progress);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DailyTasksEntranceView entrance = new DailyTasksEntranceView(activity, null);
        activity.setContentView(entrance);
        entrance.performClick();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = dialog.findViewById(R.id.lv_task_list);
        BackendRule.await(() -> list.getAdapter().getCount() == 2);
        final View watch = list.getAdapter().getView(0, null, list);
        final TextView operator = watch.findViewById(R.id.tv_task_operator);
        assertEquals("观看直播", ((TextView) watch.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("领取", operator.getText().toString());

        operator.performClick();
        BackendRule.await(() -> user.getLongValue("diamonds") == 10);
        BackendRule.await(() -> "已领取".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_task_operator)).getText().toString()));
    }
}
