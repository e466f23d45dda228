/*
 * Logs in a visitor, then uses the bind screen to attach a mobile number to that visitor. Binding
 * with a typed code but no code sent is rejected with a toast before any request. After the code
 * is sent and the stored code is entered, the screen finishes. The visitor's backend row then
 * holds the mobile.
 */
package com.soldalix.live.module.login.activity;

import com.tencent.imsdk.TIMManager;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.live.common.CommonInterface;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.login.R;
import com.soldalix.live.module.login.common.LoginInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileBindActivityTest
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
    public void loggedInUserBindsTheMobileThatGotTheCode()
    {
        LoginInterface.requestLoginVisitor("device-1", null);
        // A session row appears only once the visitor login has succeeded on the backend.
        BackendRule.await(() -> !mBackend.server().getStore().table("sessions").isEmpty());

        final MobileBindActivity activity = Robolectric.buildActivity(MobileBindActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.tv_mobile_bind).performClick();
        // A code is typed here, but none has been sent yet, so the bind is refused.
        assertEquals("请先发送验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13600004444");
        activity.findViewById(R.id.btn_send_code).performClick();
        // The button turns disabled once the send-code request returns, so the code can be read
        // from the store after this wait.
        BackendRule.await(() -> !activity.findViewById(R.id.btn_send_code).isEnabled());
        final String code = mBackend.server().getStore().find("verify_codes", "mobile", "13600004444").getString("code");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_mobile_bind).performClick();

        BackendRule.await(activity::isFinishing);
        // The visitor is found by the device id used at login, which shows the mobile went to that
        // same user.
        assertEquals("13600004444", mBackend.server().getStore().find("users", "visitor_id", "device-1").getString("mobile"));
    }
}
