/*
 * Checks that each init run applies the server's user_open_log value to the log uploader, turning
 * log mode on for 1 and off again for 0.
 */
package com.soldalix.module_init.business;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.utils.AppLogUploader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InitBusinessTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theInitAnswerSwitchesTheLogModeOfShakeToUpload()
    {
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Edits the first app_init row in place, so the next init answer carries the flag.
        mBackend.server().getStore().table("app_init").getJSONObject(0).put("user_open_log", 1);
        new InitBusiness().init(controller.get());
        // The init request is asynchronous, so the test polls for the switch.
        BackendRule.await(() -> AppLogUploader.getInstance().isLogMode());

        mBackend.server().getStore().table("app_init").getJSONObject(0).put("user_open_log", 0);
        new InitBusiness().init(controller.get());
        BackendRule.await(() -> !AppLogUploader.getInstance().isLogMode());
        controller.pause().stop().destroy();
    }
}
