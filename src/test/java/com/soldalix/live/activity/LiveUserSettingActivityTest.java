/*
 * Contains two settings-screen tests. The first checks that the phone-binding and about entries
 * start their activities, read through the shadow's next started intent. The second checks that
 * the youth-mode entry opens a password dialog. Its state lives in FPreferencesUtil: a stored
 * password and a boolean flag that the test reads back after confirming.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.lib.utils.context.FPreferencesUtil;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.login.activity.MobileBindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveUserSettingActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theBindPhoneAndAboutEntriesOpenTheirScreens()
    {
        final ActivityController<LiveUserSettingActivity> controller = Robolectric.buildActivity(LiveUserSettingActivity.class).setup();
        controller.get().findViewById(R.id.ll_mobile_bind).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the start caused by the second click.
        assertEquals(MobileBindActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.get().findViewById(R.id.ll_about).performClick();
        assertEquals(LiveAboutActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void inYouthModeTheEntryClosesItWithTheParentPassword()
    {
        // The test seeds the stored password "1234" with the flag false. It expects the flag to
        // read true after the matching password is confirmed in the dialog.
        FPreferencesUtil.putString("qsn_mode_open_key", "1234");
        FPreferencesUtil.putBoolean("qsn_mode_open", false);
        final ActivityController<LiveUserSettingActivity> controller = Robolectric.buildActivity(LiveUserSettingActivity.class).setup();
        controller.get().findViewById(R.id.ll_qsn_mode).performClick();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("关闭未成年模式", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_content)).setText("1234");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(FPreferencesUtil.getBoolean("qsn_mode_open", false));
        controller.pause().stop().destroy();
    }
}
