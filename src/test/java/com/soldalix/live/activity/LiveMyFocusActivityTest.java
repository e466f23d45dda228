/*
 * Checks the fans list. 4001 and then 4002 are signed in, and a follow of 4001 is requested, which
 * is expected to report has_focus 1. Opening the list for 4001 should then show one row, 4002, so
 * the later sign-in is the user the follow acts for.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LiveMyFocusActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theFansListShowsTheUserWhoFollowed()
    {
        mBackend.signIn("4001", 0);
        mBackend.signIn("4002", 0);
        // -1 means no answer yet, since the answer sets 0 or 1.
        final AtomicInteger hasFocus = new AtomicInteger(-1);
        CommonInterface.requestFollow("4001", 0, new AppRequestCallback<App_followActModel>()
        {
            @Override
            public void onSuccess()
            {
                hasFocus.set(getActModel().getHas_focus());
            }
        });
        BackendRule.await(() -> hasFocus.get() >= 0);
        // 1 means the follow now stands.
        assertEquals(1, hasFocus.get());

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMyFocusActivity.class)
                .putExtra("extra_user_id", "4001");
        final LiveMyFocusActivity activity = Robolectric.buildActivity(LiveMyFocusActivity.class, intent).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.view_recycler);
        BackendRule.await(() -> recycler.getAdapter().getItemCount() == 1);
        // A measure and layout at a fixed size creates the row views that getChildAt reads.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        assertEquals("user4002", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
    }
}
