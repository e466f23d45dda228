package com.soldalix.live.module.smv.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.publish.act.SmvPublishActivity;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void nextGeneratesTheVideoAndOpensThePublisherWithItAndItsCover()
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class)
                .putExtra(EditVideoActivity.EXTRA_VIDEO_PATH, SmvStreams.recordVideo(3000));
        final ActivityController<EditVideoActivity> controller = Robolectric.buildActivity(EditVideoActivity.class, intent).setup();
        final EditVideoActivity activity = controller.get();
        SmvStreams.idle(10);

        final TextView next = activity.findViewById(R.id.view_next_page);
        assertTrue(next.isShown());
        assertEquals("下一步", next.getText().toString());
        next.performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        final Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmvPublishActivity.class.getName(), publish.getComponent().getClassName());
        final String video = publish.getStringExtra(SmvPublishActivity.EXTRA_KEY_VIDEO_URL);
        assertEquals(3000, TXVideoInfoReader.getInstance().getVideoFileInfo(video).duration);
        assertTrue(new File(publish.getStringExtra(SmvPublishActivity.EXTRA_KEY_IMG_URL)).isFile());
        controller.pause().stop().destroy();
    }
}
