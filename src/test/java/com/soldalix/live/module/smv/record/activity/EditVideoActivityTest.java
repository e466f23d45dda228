/*
 * Two tests of the video editor, each started on a 3-second recorded video. The first taps next
 * and checks that the publisher receives a video of the same 3000 ms length and an existing cover
 * file. The second pauses frame callbacks, picks a filter in the filter dialog, and checks that
 * the tips view added last to the content frame names the filter and is still shown 500 ms later.
 */
package com.soldalix.live.module.smv.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.publish.act.SmvPublishActivity;
import com.soldalix.live.module.smv.record.appview.VideoTextTipsView;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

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
        // isShown needs the view and each of its ancestors to be visible, so the button must
        // really be on screen with its label.
        assertTrue(next.isShown());
        assertEquals("下一步", next.getText().toString());
        next.performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // getNextStartedActivity also takes the intent off the queue, so it is read once and kept.
        final Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmvPublishActivity.class.getName(), publish.getComponent().getClassName());
        final String video = publish.getStringExtra(SmvPublishActivity.EXTRA_KEY_VIDEO_URL);
        // Output length equal to the 3000 ms input shows the generated video is neither cut short
        // nor padded.
        assertEquals(3000, TXVideoInfoReader.getInstance().getVideoFileInfo(video).duration);
        // The cover must exist as a file by the time the publisher is started.
        assertTrue(new File(publish.getStringExtra(SmvPublishActivity.EXTRA_KEY_IMG_URL)).isFile());
        controller.pause().stop().destroy();
    }

    @Test
    public void aChosenFilterShowsItsNameOverThePreview()
    {
        // frames come as the clock goes on, as on a device, so the name stays a moment
        ShadowChoreographer.setPaused(true);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class)
                .putExtra(EditVideoActivity.EXTRA_VIDEO_PATH, SmvStreams.recordVideo(3000));
        final ActivityController<EditVideoActivity> controller = Robolectric.buildActivity(EditVideoActivity.class, intent).setup();
        final EditVideoActivity activity = controller.get();
        SmvStreams.idle(10);

        activity.findViewById(R.id.ll_menu_filter).performClick();
        SmvStreams.idle(10);
        // The filter tap opens a dialog, and the newest dialog is taken as the filter picker.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView filters = dialog.findViewById(R.id.rv_content);
        // 云裳, the fourth filter
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The tips view is found as the last child of the content frame, so the cast fails if any
        // other view is added after it.
        final VideoTextTipsView tips = (VideoTextTipsView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("云裳", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        // 500 ms later the name must still be up, which the paused choreographer makes depend on
        // the clock.
        SmvStreams.idle(500);
        assertTrue(tips.isShown());
        controller.pause().stop().destroy();
    }
}
