package com.soldalix.star_ad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StarAdActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void anAnchorWhoAppliedIsNotOfferedTheApplyAgainAfterAStart()
    {
        mBackend.signIn("8201", 0);
        // Utils.is_start is static and outlives the activity, so it is reset before each start.
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> first = Robolectric.buildActivity(StarAdActivity.class).setup();
        first.get().findViewById(R.id.tvRequest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        BackendRule.await(() -> first.get().findViewById(R.id.tvRequest).getVisibility() == View.GONE);
        // The first activity is torn down fully before the second start, so only the server state
        // carries over.
        first.pause().stop().destroy();

        // the app starts again: the state comes from the server
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> again = Robolectric.buildActivity(StarAdActivity.class).setup();
        // is_start turning 1 marks the state as loaded; the button's visibility is checked only
        // after that.
        BackendRule.await(() -> Utils.is_start == 1);
        assertEquals(View.GONE, again.get().findViewById(R.id.tvRequest).getVisibility());
        again.pause().stop().destroy();
    }
}
