/*
 * Walks a user whose store record has new_level 12 through the mobile login screen. Init is
 * requested, a code is sent and read back from the backend's verify_codes table, and login must
 * start MainActivity. Opening LiveMainActivity then shows a level dialog at once, and the user
 * record loses its new_level key, so the notice is shown only once.
 */
package com.soldalix.module_main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.login.activity.MobileRegisterActivity;
import com.soldalix.module_common.activity.MainActivity;
import com.soldalix.module_common.dao.InitActModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityLevelUpgradeTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aLevelRisenSinceTheLastLoginIsToldOnTheMainScreen()
    {
        final JSONObject user = new JSONObject();
        user.put("user_id", "100050");
        user.put("mobile", "13700005555");
        // user_level and new_level are both 12, and the dialog title is expected to quote 12.
        user.put("user_level", 12);
        user.put("new_level", 12);
        mBackend.server().getStore().table("users").add(user);
        // The login screen is driven only after the init result is stored, as the await on
        // InitActModelDao ensures.
        CommonInterface.requestInit(null);
        BackendRule.await(() -> InitActModelDao.query() != null);

        final ActivityController<MobileRegisterActivity> login = Robolectric.buildActivity(MobileRegisterActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_mobile)).setText("13700005555");
        login.get().findViewById(R.id.btn_send_code).performClick();
        // The code is not known beforehand, so the test waits until the send request has written
        // it to the store and then copies it in.
        BackendRule.await(() -> mBackend.server().getStore().find("verify_codes", "mobile", "13700005555") != null);
        ((EditText) login.get().findViewById(R.id.et_code)).setText(mBackend.server().getStore().find("verify_codes", "mobile", "13700005555").getString("code"));
        login.get().findViewById(R.id.tv_login).performClick();
        final Intent[] main = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // removes it from the queue and a second call would not return it.
        BackendRule.await(() -> (main[0] = shadowOf(login.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        final ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class).setup();
        // The dialog is read straight after setup, with no wait, so it has to be shown during the
        // activity's start.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您升到12级！", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // told once
        assertFalse(user.containsKey("new_level"));
        // Both controllers are taken through pause, stop and destroy to end their lifecycles.
        controller.pause().stop().destroy();
        login.pause().stop().destroy();
    }
}
