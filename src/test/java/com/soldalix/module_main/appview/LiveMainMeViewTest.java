/*
 * Covers the me tab and logout. The first test sets three menu switches in app_init, logs in as
 * 1001 and gives that user a distribution_url. It then expects the me view to show the user's name
 * and the value 100, to show 分享收益 but neither 游戏分享收益 nor 付费直播记录, and to open TouchShareActivity
 * with the stored address from 推广分享. The second test goes from the me tab's settings row to
 * LiveUserSettingActivity and presses logout. It then expects the local user to be cleared,
 * LoginActivity to be started with a task-clearing flag, the server session to be gone and the
 * init retry to be finished.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserSettingActivity;
import com.soldalix.live.module.login.activity.LoginActivity;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.utils.RetryInitHandler;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;
import com.soldalix.touch.activity.TouchShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveMainMeViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theMeTabShowsTheUserAndTheMenuTheServerAllows()
    {
        final JSONObject init = mBackend.server().getStore().table("app_init").getJSONObject(0);
        // With distribution at 1 the test expects 分享收益 and its entry 推广分享; with game_distribution
        // and live_pay at 0 it expects 游戏分享收益 and 付费直播记录 to be absent.
        init.put("distribution", 1);
        init.put("game_distribution", 0);
        init.put("live_pay", 0);
        MainTestSupport.login(mBackend, "1001");
        // the user's distribution page, as the data gives it
        mBackend.server().getStore().find("users", "user_id", "1001").put("distribution_url", "/h5/distribution.html?user_id=1001");

        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_me).performClick();
        final LiveMainMeView me = MainTestSupport.find(activity.getWindow().getDecorView(), LiveMainMeView.class);
        // Waiting for 分享收益 means the menu has been built from the init switches before the texts
        // are read.
        BackendRule.await(() -> MainTestSupport.texts(me).contains("分享收益"));

        final List<String> texts = MainTestSupport.texts(me);
        assertTrue(texts.contains("user1001"));
        // user1001 and 100 are the values the test expects the logged-in user's record to show.
        assertTrue(texts.contains("100"));
        assertFalse(texts.contains("游戏分享收益"));
        assertFalse(texts.contains("付费直播记录"));

        // 推广分享 shows the page's address that the user's info gave, to copy
        View item = MainTestSupport.findText(me, "推广分享");
        // The label found by text is not itself clickable, so the loop climbs to its first
        // clickable ancestor, the row that takes the tap.
        while (!item.isClickable())
            item = (View) item.getParent();
        item.performClick();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchShareActivity.class.getName(), started.getComponent().getClassName());
        final TouchShareActivity share = Robolectric.buildActivity(TouchShareActivity.class, started).setup().get();
        final String link = ((TextView) share.findViewById(R.id.tv_link)).getText().toString();
        assertTrue(link, link.contains("/h5/distribution.html?user_id=1001"));
        // The shown link must equal the distribution_url stored for the local user, which ties it
        // to the user's info.
        assertEquals(UserModelDao.query().getDistribution_url(), link);
    }

    @Test
    public void logoutReturnsToTheLoginScreen()
    {
        MainTestSupport.login(mBackend, "1001");
        final LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        final Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveUserSettingActivity.class.getName(), setting.getComponent().getClassName());

        final LiveUserSettingActivity activity = Robolectric.buildActivity(LiveUserSettingActivity.class, setting).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        // The local user must already be gone right after the click.
        assertEquals(null, UserModelDao.query());
        final Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the existing task instead of
        // sitting on top of the main screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The server drops the session asynchronously, so its removal is polled for.
        BackendRule.await(() -> mBackend.server().getStore().table("sessions").isEmpty());
        // the init is requested again after the logout
        BackendRule.await(() -> !RetryInitHandler.getInstance().isStarted());
    }

}
