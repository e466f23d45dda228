/*
 * Checks that recording two parts with the record button and then tapping next starts the editor
 * with one video of their joined length. Each pair of taps starts and stops a part, idle moves the
 * clock between taps, and the length of the file named in the editor intent is then read back.
 */
package com.soldalix.live.module.smv.record.activity;

import static com.soldalix.live.module.smv.SmvStreams.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.smv.SMVRStreamInfoImpl;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void twoPartsThenNextOpenTheEditorWithTheJoinedVideo() throws Exception
    {
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"svideo_shoot_time_min\":2,\"svideo_shoot_time_max\":15}", InitActModel.class));
        final ActivityController<RecordVideoActivity> controller = Robolectric.buildActivity(RecordVideoActivity.class).setup();
        final RecordVideoActivity activity = controller.get();

        // 1.2 s and 1 s, over the 2 s minimum
        click(activity, R.id.view_record_button);
        idle(1200);
        click(activity, R.id.view_record_button);
        // paused past the record button's 500 ms double-tap block
        idle(510);
        click(activity, R.id.view_record_button);
        idle(1000);
        click(activity, R.id.view_record_button);
        activity.findViewById(R.id.iv_next_page).performClick();
        // Gives the next tap's work a short idle before the started intent is read.
        idle(10);

        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is read by its literal key "extra_video_path".
        final String video = intent.getStringExtra("extra_video_path");
        // Parts of 1200 ms and 1000 ms give 2200 ms, the lower bound below; the upper bound of
        // 2400 leaves 200 ms for clock drift. The duration is put in the failure message.
        final long duration = TXVideoInfoReader.getInstance().getVideoFileInfo(video).duration;
        // the two parts; the view animations move the clock a little too
        assertTrue(String.valueOf(duration), duration >= 2200 && duration < 2400);
        controller.pause().stop().destroy();
    }

    /**
     * Taps the view with the given id on the recorder.
     */
    private static void click(RecordVideoActivity activity, int id)
    {
        activity.findViewById(id).performClick();
    }
}
