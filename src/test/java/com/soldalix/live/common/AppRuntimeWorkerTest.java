/*
 * Checks that openUserHomeActivity picks the user home screen by the stored app_type. A value of 1
 * opens SVUserHomeActivity carrying the user id, and a value of 0 opens LiveUserHomeActivity.
 */
package com.soldalix.live.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sd.lib.utils.json.FJson;
import com.soldalix.live.activity.LiveUserHomeActivity;
import com.soldalix.live.activity.SVUserHomeActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeWorkerTest
{
    /**
     * Stores an InitActModel with only app_type set and starts the user home from a plain
     * activity. It returns the intent the shadow recorded. The intent is captured before the
     * controller is destroyed.
     */
    private static Intent openUserHome(int appType)
    {
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"app_type\":" + appType + "}", InitActModel.class));
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AppRuntimeWorker.openUserHomeActivity(controller.get(), "4101");
        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        return intent;
    }

    @Test
    public void theShortVideoVariantOpensTheShortVideoHome()
    {
        final Intent intent = openUserHome(1);
        assertEquals(SVUserHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4101", intent.getStringExtra(SVUserHomeActivity.EXTRA_USER_ID));

        // The second call overwrites the stored model with app_type 0.
        assertEquals(LiveUserHomeActivity.class.getName(), openUserHome(0).getComponent().getClassName());
    }
}
