package com.soldalix.live.module.smv.publish.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmvPowerActivityLayoutTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theThreeChoicesAreLaidOut()
    {
        final ActivityController<SmvPowerActivity> controller = Robolectric.buildActivity(SmvPowerActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.rv_content);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();

        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());
        controller.pause().stop().destroy();
    }
}
