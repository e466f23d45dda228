package com.soldalix.module_live_daily_tasks.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_live_daily_tasks.model.DailyTasksAwardAcceptResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskCommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private DailyTasksAwardAcceptResponseModel accept(int type)
    {
        final AtomicReference<DailyTasksAwardAcceptResponseModel> result = new AtomicReference<>();
        DailyTaskCommonInterface.requestDailyTasksAwardAccept(type, new AppRequestCallback<DailyTasksAwardAcceptResponseModel>()
        {
            @Override
            public void onSuccess()
            {
                result.set(getActModel());
            }
        });
        BackendRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aFinishedTasksRewardIsTakenOnceAndAnUnfinishedOneIsRefused()
    {
        final JSONObject user = mBackend.signIn("2002", 0);
        final JSONObject progress = new JSONObject();
        progress.put("user_id", "2002");
        progress.put("mission_id", 1);
        progress.put("current", 10);
        mBackend.server().getStore().table("mission_progress").add(progress);

        final DailyTasksAwardAcceptResponseModel first = accept(1);
        assertTrue(first.isOk());
        assertEquals(0, first.getMission().getLeft_times());
        assertEquals(10, user.getLongValue("diamonds"));

        final DailyTasksAwardAcceptResponseModel second = accept(1);
        assertFalse(second.isOk());
        assertEquals("奖励已领取", second.getError());
        assertEquals("任务未完成", accept(2).getError());
        assertEquals(10, user.getLongValue("diamonds"));
    }
}
