/*
 * Puts a StoreApplyFailedView, built with a failure reason, into a FrameLayout for a user whose
 * record has store_status 3. Clicking submit should append a StoreApplyingView to the container,
 * hide the failed view at index 0 and set store_status to 1.
 */
package com.soldalix.shop.appview.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreApplyFailedViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private FrameLayout open()
    {
        // The view gets a parent container because the applying view is expected to be added next
        // to it; setContentView attaches the container to the activity window.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        container.addView(new StoreApplyFailedView(activity, null, "资料不全"));
        activity.setContentView(container);
        return container;
    }

    @Test
    public void applyingAgainShowsTheApplyingState()
    {
        final JSONObject user = mBackend.signIn("2012", 0);
        user.put("store_status", 3);
        user.put("video_count", 1);
        user.put("is_authentication", 2);
        final FrameLayout again = open();
        again.findViewById(R.id.tv_submit).performClick();
        // The last child is checked because the applying view is appended after the failed view.
        BackendRule.await(() -> again.getChildAt(again.getChildCount() - 1) instanceof StoreApplyingView);
        assertEquals(View.GONE, again.getChildAt(0).getVisibility());
        assertEquals(1, user.getIntValue("store_status"));
    }
}
