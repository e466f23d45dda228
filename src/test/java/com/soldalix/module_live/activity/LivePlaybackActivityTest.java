/*
 * Drives the replay path from start to end against the test backend. A host's room is given begin
 * and end times, and a second user signs in and becomes the app's viewer. A playback join is
 * started from a plain launcher activity, and the intent it records is replayed into
 * LivePlaybackActivity. The test then waits until the seek bar reaches its maximum and the
 * duration label shows the same elapsed and total parts.
 */
package com.soldalix.module_live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.JoinPlayBackData;
import com.soldalix.module_live.LiveRoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LivePlaybackActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void replayPlaysToItsEnd()
    {
        // The host only has to exist on the server. The app's logged-in user is the viewer signed
        // in below.
        mBackend.signIn("2201", 0);
        final JSONObject room = LiveRoomTestSupport.addRoom(mBackend, 221, "2201");
        // the room the host ended 5 s after it began: its replay
        room.put("live_in", 3);
        room.put("begin_time", 1_000_000L);
        room.put("end_time", 1_005_000L);
        LiveRoomTestSupport.login(mBackend.signIn("2202", 0));

        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final JoinPlayBackData data = new JoinPlayBackData();
        data.setRoomId(221);
        AppRuntimeWorker.joinPlayback(data, from);
        // Robolectric records the activity that joinPlayback starts instead of launching it. The
        // recorded intent is taken from the launcher's shadow and used to build the playback
        // screen.
        final ActivityController<LivePlaybackActivity> controller = Robolectric.buildActivity(LivePlaybackActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        final LivePlaybackActivity activity = controller.get();

        LiveRoomTestSupport.await(() -> activity.findViewById(R.id.sb_progress) != null);
        final SeekBar progress = activity.findViewById(R.id.sb_progress);
        // Requiring max > 0 first stops an empty bar from passing early, since its progress and
        // max are both 0.
        LiveRoomTestSupport.await(() -> progress.getMax() > 0 && progress.getProgress() == progress.getMax());
        final String duration = ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString();
        // The label is read as two parts split on "/". Once playback has reached the end, both
        // halves must match. A label without a slash would make parts[1] throw.
        final String[] parts = duration.split("/");
        assertEquals(parts[1], parts[0]);
        // The times set above are 5,000 apart, so this bound passes for any max of 1000 or more.
        // That leaves room for however the bar scales or rounds that span.
        assertTrue(progress.getMax() >= 1000);
        controller.destroy();
    }
}
