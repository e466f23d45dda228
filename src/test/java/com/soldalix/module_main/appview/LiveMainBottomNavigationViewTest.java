/*
 * Checks the bottom bar labels when the server's first app_init row has app_type 1. The first tab
 * reads 小视频, and after a switch to the me tab that label stays while the discovery and ranking
 * tabs read 首页 and 消息. The init row is changed before login and before the activity is built.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveMainBottomNavigationViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theShortVideoVariantKeepsItsTabNamesOffTheFeed()
    {
        mBackend.server().getStore().table("app_init").getJSONObject(0).put("app_type", 1);
        MainTestSupport.login(mBackend, "1001");
        final ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class).setup();
        final TextView first = controller.get().findViewById(R.id.tv_tab_home);
        assertEquals("小视频", first.getText().toString());

        controller.get().findViewById(R.id.tv_tab_me).performClick();
        // Runs the work that the click posted to the main looper, so the labels are read after the
        // tab switch has been handled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小视频", first.getText().toString());
        assertEquals("首页", ((TextView) controller.get().findViewById(R.id.tv_tab_discovery)).getText().toString());
        assertEquals("消息", ((TextView) controller.get().findViewById(R.id.tv_tab_ranking)).getText().toString());
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
