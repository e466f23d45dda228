package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.society.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocietyCreateActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theGuildIconOpensTheImagePicker() throws Exception
    {
        final ActivityController<SocietyCreateActivity> controller = Robolectric.buildActivity(SocietyCreateActivity.class).setup();
        // the picker takes taps less than 600 ms after its last one for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        controller.get().findViewById(R.id.iv_society_image).performClick();
        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();

        final ActivityController<? extends FragmentActivity> picker = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        assertNotNull(picker.get().getSupportFragmentManager().getFragments().get(0).getView());
        picker.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
