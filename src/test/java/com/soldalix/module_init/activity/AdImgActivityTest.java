/*
 * Checks the start ad screen. It shows the ad from the init answer with a three-second skip
 * countdown. Clicking the ad opens its link and holds the countdown, and after the screen resumes
 * the count runs out and moves on to login. Setup loads the init answer from the server and ends
 * any IM login left from an earlier test.
 */
package com.soldalix.module_init.activity;

import com.tencent.imsdk.TIMManager;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.live.common.CommonInterface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdImgActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Before
    public void setUp()
    {
        // the init request of the start screen
        CommonInterface.requestInit(null);
        BackendRule.await(() -> InitActModelDao.query() != null);
        // the IM hub outlives a test: log out who an earlier test logged in
        IMBusiness.logout();
        BackendRule.await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
    }

    @Test
    public void showsTheInitModelsAdCountsDownAndSkipsOnToLogin()
    {
        final ActivityController<AdImgActivity> controller = Robolectric.buildActivity(AdImgActivity.class).setup();
        final AdImgActivity activity = controller.get();
        final TextView skip = activity.findViewById(R.id.tv_skip);
        // Runs posted work so the first countdown text is set, where 3 is the seconds left.
        ShadowLooper.idleMainLooper();
        assertEquals("3 跳过", skip.getText().toString());

        // the ad opens its link and holds the countdown until the screen is back
        activity.findViewById(R.id.iv_ad_img).performClick();
        final Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals(mBackend.server().getBaseUrl() + "/activity/start_ad.html", ad.getDataString());
        // Five seconds pass after the ad click and the count stays at 3, so the countdown is held.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("3 跳过", skip.getText().toString());

        // Pausing and resuming the screen lets the countdown go on.
        controller.pause().resume();
        // Three seconds run the count from 3 to its end, where the label drops the number.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("跳过", skip.getText().toString());
        // nobody is logged in: on to the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
