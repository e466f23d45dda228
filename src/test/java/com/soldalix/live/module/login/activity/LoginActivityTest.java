/*
 * Runs the login screens against the in-process backend from BackendRule. Every asynchronous
 * result is waited for with BackendRule.await. setUp fetches the init data and logs out of IM so
 * each test starts with no logged-in user. The tests cover three flows: a WeChat login that must
 * first bind a mobile, a visitor login that is blocked until the agreement box is ticked, and the
 * agreement text opening the privacy link from the init data. The final state is checked in the
 * backend store, in UserModelDao and in the IM login user.
 */
package com.soldalix.live.module.login.activity;

import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.live.common.CommonInterface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.login.R;
import com.soldalix.module_common.activity.AppWebViewActivity;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_common.push.UmengPushManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Before
    public void setUp()
    {
        // the init request of the start screen
        CommonInterface.requestInit(null);
        // The init data must be saved before any screen opens, and the privacy test reads its
        // link.
        BackendRule.await(() -> InitActModelDao.query() != null);
        // the IM hub outlives a test: log out who an earlier test logged in
        IMBusiness.logout();
        BackendRule.await(() -> TIMManager.getInstance().getLoginUser().isEmpty());
    }

    private static void agree(boolean agree)
    {
        // Seeds the agreement state that the login screen reads. commit() writes synchronously, so
        // the value is there before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", Context.MODE_PRIVATE)
                .edit().putBoolean("USER_LOGIN", agree).commit();
    }

    private static Intent awaitStarted(Activity activity)
    {
        final Intent[] intent = new Intent[1];
        // Lambdas can only capture effectively final variables, so a one-slot array holds the
        // match. getNextStartedActivity removes each intent it returns, so every call sees the
        // next started screen.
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
        // No user is saved locally until the mobile is bound.
        assertNull(UserModelDao.query());

        final LoginMobileBindActivity bind = Robolectric.buildActivity(LoginMobileBindActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900002222");
        bind.findViewById(R.id.btn_send_code).performClick();
        // The send button is disabled only after the code request returns, so the code row is in
        // the store by then.
        BackendRule.await(() -> !bind.findViewById(R.id.btn_send_code).isEnabled());
        final JSONObject code = mBackend.server().getStore().find("verify_codes", "mobile", "13900002222");
        ((EditText) bind.findViewById(R.id.et_code)).setText(code.getString("code"));
        bind.findViewById(R.id.tv_mobile_bind).performClick();

        BackendRule.await(() -> UserModelDao.query() != null);
        final JSONObject row = mBackend.server().getStore().find("users", "mobile", "13900002222");
        assertNotNull(row.getString("wx_openid"));
        assertEquals(row.getString("user_id"), UserModelDao.getUserId());
        // IM login finishes after the user is saved, so this line waits on it separately.
        BackendRule.await(() -> UserModelDao.getUserId().equals(TIMManager.getInstance().getLoginUser()));
        assertTrue(activity.isFinishing());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void visitorLoginNeedsTheAgreementThenLogsInTheDevicesVisitor()
    {
        agree(false);
        final LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.findViewById(R.id.tv_visitor).performClick();
        // With the box unticked, the visitor button only shows the toast asking to tick the
        // agreement.
        assertEquals("请先勾选协议框", ShadowToast.getTextOfLatestToast());
        // Ticking the box on this first screen stores the choice that the next screen shows.
        first.findViewById(R.id.cv_privacy).performClick();

        // the ticked box is kept for the next login screen
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) activity.findViewById(R.id.cv_privacy)).isChecked());
        activity.findViewById(R.id.tv_visitor).performClick();

        BackendRule.await(() -> UserModelDao.query() != null);
        final UserModel user = UserModelDao.query();
        assertTrue(user.getNick_name().startsWith("游客"));
        // The visitor's backend row is keyed by the device's push registration id.
        assertEquals(user.getUser_id(), mBackend.server().getStore().find("users", "visitor_id",
                UmengPushManager.getPushAgent().getRegistrationId()).getString("user_id"));
        BackendRule.await(() -> user.getUser_id().equals(TIMManager.getInstance().getLoginUser()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTickedAgreementTextOpensTheInitsPrivacyPage()
    {
        agree(true);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_agreement).performClick();

        final Intent intent = awaitStarted(activity);
        assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The started web screen gets the privacy link from the saved init data as extra_url.
        assertEquals(InitActModelDao.query().getPrivacy_link(), intent.getStringExtra("extra_url"));
    }
}
