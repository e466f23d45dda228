/*
 * Checks the consent dialog shown on a first start. Agreeing stores the consent flag, lets the
 * init request reach the server and moves on to the ad screen. Refusing stores nothing and
 * finishes the screen with no next screen.
 */
package com.soldalix.module_init.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.dao.InitActModelDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest
{
    @Rule
    public final BackendRule mBackend = BackendRule.firstStart();

    /**
     * Reads USER_AGREE from the user_file preferences, giving false when it was never written.
     */
    private static boolean agreed()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_file", Context.MODE_PRIVATE)
                .getBoolean("USER_AGREE", false);
    }

    @Test
    public void agreeKeepsTheConsentStartsTheSdksAndGoesOn()
    {
        final InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(agreed());
        // the SDKs are up: the init request reaches the server, whose init has a start ad to show
        BackendRule.await(() -> InitActModelDao.query() != null);
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdImgActivity.class.getName(), next.getComponent().getClassName());
        // The init screen finishes after starting the next one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingLeavesTheApp()
    {
        final InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Refusing is the only click, and the consent flag stays unset.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_disagree).performClick();
        assertFalse(agreed());
        assertTrue(activity.isFinishing());
        // There is no next screen, because refusing finishes without starting anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
