/*
 * Covers the mobile login screen against the in-process backend. The first test logs in a new
 * number with the code it was sent. That number has no user yet, so the flow opens
 * SupplyInfoActivity. After the nickname and sex are submitted, the user is saved locally, matches
 * the backend row and is logged in to IM, both screens finish, and the used code is deleted. The
 * second test checks that an empty mobile or an empty code only raises a toast, and that nothing
 * reaches the backend or the local store.
 */
package com.soldalix.live.module.login.activity;

import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.live.common.CommonInterface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.login.R;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileRegisterActivityTest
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
    public void phoneLoginWithTheSentCodeRegistersSavesTheUserAndLogsInToIM()
    {
        final MobileRegisterActivity activity = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13700003333");
        activity.findViewById(R.id.btn_send_code).performClick();
        // This waits on the code row itself because the code is read just after.
        BackendRule.await(() -> mBackend.server().getStore().find("verify_codes", "mobile", "13700003333") != null);
        final String code = mBackend.server().getStore().find("verify_codes", "mobile", "13700003333").getString("code");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_login).performClick();

        // a new mobile is a new user, who completes the info first
        final Intent[] intent = new Intent[1];
        // One-slot array so the lambda can keep the intent it found.
        BackendRule.await(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SupplyInfoActivity.class.getName(), intent[0].getComponent().getClassName());
        // The user is not saved until the info screen submits.
        assertNull(UserModelDao.query());

        final SupplyInfoActivity supply = Robolectric.buildActivity(SupplyInfoActivity.class, intent[0]).setup().get();
        ((EditText) supply.findViewById(R.id.et_nick_name)).setText("小红");
        // Picking female is stored as sex 2 (asserted below).
        supply.findViewById(R.id.rb_female).performClick();
        supply.findViewById(R.id.tv_submit).performClick();

        BackendRule.await(() -> UserModelDao.query() != null);
        final UserModel user = UserModelDao.query();
        assertEquals("小红", user.getNick_name());
        assertEquals(2, user.getSex());
        assertEquals(user.getUser_id(), mBackend.server().getStore().find("users", "mobile", "13700003333").getString("user_id"));
        BackendRule.await(() -> user.getUser_id().equals(TIMManager.getInstance().getLoginUser()));
        // Login finishes both the mobile screen and the info screen.
        assertTrue(activity.isFinishing() && supply.isFinishing());

        // the code logged in once
        assertNull(mBackend.server().getStore().find("verify_codes", "mobile", "13700003333"));
    }

    @Test
    public void emptyMobileOrCodeShowsItsErrorAndSendsNothing()
    {
        final MobileRegisterActivity activity = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();

        // With no mobile typed, send-code only shows a toast.
        activity.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800001111");
        // With a mobile but no code, login only shows a toast.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Runs any queued main-looper work, so a request that had been posted would show up in the
        // store checks below.
        ShadowLooper.idleMainLooper();
        assertTrue(mBackend.server().getStore().table("verify_codes").isEmpty());
        assertTrue(mBackend.server().getStore().table("sessions").isEmpty());
        assertNull(UserModelDao.query());
    }
}
