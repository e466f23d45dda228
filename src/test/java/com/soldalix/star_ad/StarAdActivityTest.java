/*
 * Tests the star ad screens against the backend. The first test applies as an anchor and sees the
 * apply button hidden. It then starts a new activity with Utils.is_start reset to 0 and waits for
 * it to turn 1, checking that the button stays hidden, so that state comes from the server. The
 * second test seeds an ad with two applicants, opens the agree screen from the ad's item and
 * accepts the second applicant. It checks that the ad row has status 2 and agree_user_id 8303.
 */
package com.soldalix.star_ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.module_common.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // is_start is a static field that outlives each activity, so it is reset before each
        // start.
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> first = Robolectric.buildActivity(StarAdActivity.class).setup();
        first.get().findViewById(R.id.tvRequest).performClick();
        // Confirms the apply in the dialog by its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        BackendRule.await(() -> first.get().findViewById(R.id.tvRequest).getVisibility() == View.GONE);
        // The first activity is torn down fully, so the second start can share only static and
        // server state with it.
        first.pause().stop().destroy();

        // the app starts again: the state comes from the server
        Utils.is_start = 0;
        final ActivityController<StarAdActivity> again = Robolectric.buildActivity(StarAdActivity.class).setup();
        // is_start turning 1 is taken as the sign that the start request has been answered.
        BackendRule.await(() -> Utils.is_start == 1);
        assertEquals(View.GONE, again.get().findViewById(R.id.tvRequest).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void acceptingOneApplicantGivesTheAdToThatApplicant()
    {
        mBackend.signIn("8301", 0);
        // An ad owned by the signed-in user 8301, with status 1 and two applicants, 8302 and 8303,
        // in that order.
        final JSONObject ad = JSONObject.parseObject("{\"id\":\"1\",\"user_id\":\"8301\",\"title\":\"新品\",\"status\":1,"
                + "\"child\":[{\"user_id\":\"8302\",\"created_at\":\"2026-12-18\"},{\"user_id\":\"8303\",\"created_at\":\"2026-12-18\"}]}");
        // The row object itself is kept, and the final asserts read status and agree_user_id from
        // it.
        mBackend.server().getStore().table("star_ads").add(ad);
        final StarAdActivity activity = Robolectric.buildActivity(StarAdActivity.class).setup().get();
        RecyclerView myAds = null;
        // Picks the list inside the MyAdListFragment among the activity's fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof MyAdListFragment)
                myAds = fragment.getView().findViewById(R.id.rv);
        }
        final RecyclerView ads = myAds;
        BackendRule.await(() -> ads.getAdapter().getItemCount() == 1);
        layout(ads);
        ads.getChildAt(0).findViewById(R.id.tvRequest).performClick();

        // Robolectric records the activity the tap starts without launching it, so its intent is
        // taken here and the activity is built from it.
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final AgreeRequestActivity agree = Robolectric.buildActivity(AgreeRequestActivity.class, intent).setup().get();
        final RecyclerView applicants = agree.findViewById(R.id.rv);
        layout(applicants);
        // Child 1 is the second applicant, 8303, shown with the "用户ID：" label.
        assertEquals("用户ID：8303", ((TextView) applicants.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        applicants.getChildAt(1).findViewById(R.id.tvAgree).performClick();

        // The agree screen finishing is taken as the sign that the accept request has completed.
        BackendRule.await(agree::isFinishing);
        assertEquals(2, ad.getIntValue("status"));
        assertEquals("8303", ad.getString("agree_user_id"));
    }

    /**
     * Lays the list out at 720 by 1280 so that its item views exist for getChildAt.
     */
    private static void layout(RecyclerView list)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
