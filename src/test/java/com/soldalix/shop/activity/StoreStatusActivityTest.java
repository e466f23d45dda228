/*
 * Signs in a user whose server record has video_count 1 and is_authentication 1, then opens
 * StoreStatusActivity. The container is expected to show a StoreApplyView with its conditions
 * title and two condition rows. Clicking submit should add a StoreApplyingView as a second child,
 * hide the apply view and set store_status to 1 on the same user record.
 */
package com.soldalix.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.shop.appview.store.StoreApplyView;
import com.soldalix.shop.appview.store.StoreApplyingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreStatusActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aUserMeetingTheConditionsSeesThemAndApplyingShowsTheReview()
    {
        // signIn returns the server's user object; the test edits it here and reads store_status
        // from it at the end.
        final JSONObject user = mBackend.signIn("2102", 0);
        user.put("video_count", 1);
        user.put("is_authentication", 1);

        final StoreStatusActivity activity = Robolectric.buildActivity(StoreStatusActivity.class).setup().get();
        final ViewGroup container = activity.findViewById(R.id.fl_container);
        // The apply view appears only after the status is loaded, so the test waits for it instead
        // of asserting at once.
        BackendRule.await(() -> container.getChildCount() == 1 && container.getChildAt(0) instanceof StoreApplyView);
        final StoreApplyView apply = (StoreApplyView) container.getChildAt(0);
        assertEquals("申请开通小店需满足以下条件", ((TextView) apply.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) apply.findViewById(R.id.frv)).getAdapter().getItemCount());

        apply.findViewById(R.id.tv_submit).performClick();
        // The applying view is added beside the apply view rather than replacing it, hence two
        // children with the new one at index 1.
        BackendRule.await(() -> container.getChildCount() == 2 && container.getChildAt(1) instanceof StoreApplyingView);
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
        assertEquals(View.GONE, apply.getVisibility());
        assertEquals(1, user.getIntValue("store_status"));
    }
}
