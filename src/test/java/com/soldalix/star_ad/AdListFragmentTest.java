/*
 * Seeds one star ad owned by user 2006, signs in as 2007, and hosts AdListFragment in a
 * FragmentActivity. The single row's apply button should first show the not-yet-applied label.
 * After a click it should show the applied label, along with a success toast. The ad's owner
 * differs from the signed-in user, as the test name requires.
 */
package com.soldalix.star_ad;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdListFragmentTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void applyingForAnotherUsersStarAdMarksItApplied()
    {
        mBackend.server().getStore().table("star_ads").add(JSONObject.parseObject("{\"id\":\"1\",\"user_id\":\"2006\","
                + "\"title\":\"新品推广\",\"content\":\"口播30秒\",\"offer_price\":\"1000\",\"status\":1,\"child\":[]}"));
        mBackend.signIn("2007", 0);

        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AdListFragment.newInstance()).commitNow();
        final RecyclerView list = activity.findViewById(R.id.rv);
        // The list loads from the server; the test waits until the one row is laid out as a child.
        BackendRule.await(() -> list.getChildCount() == 1);
        final TextView request = list.getChildAt(0).findViewById(R.id.tvRequest);
        assertEquals("申请接单", request.getText().toString());

        request.performClick();
        // The button is looked up again on each poll, because the row may be rebound with a new
        // view after the apply request.
        BackendRule.await(() -> "已申请".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvRequest)).getText().toString()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }
}
