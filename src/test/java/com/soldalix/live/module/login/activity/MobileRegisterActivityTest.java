package com.soldalix.live.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.login.LoginTestApp;
import com.soldalix.live.module.login.R;
import com.soldalix.module_common.dao.UserModelDao;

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
        LoginTestApp.init();
    }

    @Test
    public void emptyMobileOrCodeShowsItsErrorAndSendsNothing()
    {
        final MobileRegisterActivity activity = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();

        activity.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800001111");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        assertTrue(mBackend.server().getStore().table("verify_codes").isEmpty());
        assertTrue(mBackend.server().getStore().table("sessions").isEmpty());
        assertNull(UserModelDao.query());
    }
}
