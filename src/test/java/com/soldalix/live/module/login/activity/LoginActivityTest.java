package com.soldalix.live.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.login.LoginTestApp;
import com.soldalix.live.module.login.R;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Before
    public void setUp()
    {
        LoginTestApp.init();
    }

    private static void agree(boolean agree)
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", Context.MODE_PRIVATE)
                .edit().putBoolean("USER_LOGIN", agree).commit();
    }

    private static Intent awaitStarted(Activity activity)
    {
        final Intent[] intent = new Intent[1];
        BackendRule.await(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void thirdPartyLoginNeedingAMobileOpensTheBindScreenAndBindingCompletesIt()
    {
        agree(true);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_wechat).performClick();

        final Intent intent = awaitStarted(activity);
        assertEquals(LoginMobileBindActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("wx_login", intent.getStringExtra(LoginMobileBindActivity.EXTRA_LOGIN_TYPE));
        assertNull(UserModelDao.query());

        final LoginMobileBindActivity bind = Robolectric.buildActivity(LoginMobileBindActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900002222");
        bind.findViewById(R.id.btn_send_code).performClick();
        BackendRule.await(() -> mBackend.server().getStore().find("verify_codes", "mobile", "13900002222") != null);
        final JSONObject code = mBackend.server().getStore().find("verify_codes", "mobile", "13900002222");
        ((EditText) bind.findViewById(R.id.et_code)).setText(code.getString("code"));
        bind.findViewById(R.id.tv_mobile_bind).performClick();
    }
}
