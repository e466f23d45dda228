/*
 * Opens a user's home page by passing the user id as an intent extra. It waits until the id label
 * falls back to the user id, shown as "ID：8301", because the user has no shown id of its own.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveUserHomeActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aUserWithoutAShownIdIsShownByTheUserId()
    {
        mBackend.signIn("8301", 0);
        mBackend.signIn("8302", 0);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveUserHomeActivity.class)
                .putExtra(LiveUserHomeActivity.EXTRA_USER_ID, "8301");
        final ActivityController<LiveUserHomeActivity> controller = Robolectric.buildActivity(LiveUserHomeActivity.class, intent).setup();
        final TextView id = controller.get().findViewById(R.id.tv_id);
        // The label is filled after an asynchronous request, so the test polls it. The full-width
        // colon is part of the expected text.
        BackendRule.await(() -> "ID：8301".equals(id.getText().toString()));
        controller.pause().stop().destroy();
    }
}
