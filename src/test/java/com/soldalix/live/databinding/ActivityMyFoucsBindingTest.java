/*
 * Checks the share screen MyFoucsActivity against the test server. Three server users are signed
 * in, the last of them is stored as the local user, and that user follows the other two through
 * the app's follow request. The screen is then opened with a redId extra. It must show its title
 * and one row per followed user with nickname and signature, read from rows created by a measure
 * and layout done by hand.
 */
package com.soldalix.live.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_followActModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.videopack.MyFoucsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyFoucsBindingTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theBoundShareScreenShowsItsTitleAndTheFollowedUsersThroughTheIncludedBinding()
    {
        // The record that signIn returns gets a signature for 9502. Being signed in last, 9501 is
        // the session that the follow requests below run under.
        mBackend.signIn("9502", 0).put("signature", "爱唱歌");
        mBackend.signIn("9503", 0);
        mBackend.signIn("9501", 0);
        final UserModel me = new UserModel();
        me.setUser_id("9501");
        UserModelDao.insertOrUpdate(me);
        // Counts successful follow callbacks so the test can wait for both before opening the
        // screen.
        final AtomicInteger followed = new AtomicInteger();
        for (String id : new String[]{"9502", "9503"})
        {
            CommonInterface.requestFollow(id, 0, new AppRequestCallback<App_followActModel>()
            {
                @Override
                public void onSuccess()
                {
                    followed.incrementAndGet();
                }
            });
        }
        // The follows finish asynchronously; opening the screen earlier could list fewer than two
        // users.
        BackendRule.await(() -> followed.get() == 2);

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFoucsActivity.class).putExtra("redId", "1");
        final MyFoucsActivity activity = Robolectric.buildActivity(MyFoucsActivity.class, intent).setup().get();
        assertEquals("分享给关注的人", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.rv);
        // The list fills after the screen's own request answers, so the test waits on the adapter
        // count.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no child rows, so
        // getChildCount would be 0 even with two adapter items; 720 by 1280 gives the rows room to
        // be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            final View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_nick_name)).getText() + "/" + ((TextView) row.findViewById(R.id.tv_signature)).getText());
        }
        // Sorted because the order the server lists followed users in is not part of the check;
        // 9503 has no signature, which leaves nothing after its slash.
        Collections.sort(rows);
        assertEquals("[user9502/爱唱歌, user9503/]", rows.toString());
    }
}
