/*
 * Records a real 8 s video through SmvStreams.recordVideo and opens the cutter on it. The whole
 * length is chosen at first. Dragging the start handle cuts off the first quarter, the fast and
 * normal buttons change the shown length, and the finish button starts EditVideoActivity. The
 * video handed over must be 6 s long, which shows the cut part, not the source, becomes the
 * editor's input.
 */
package com.soldalix.live.module.smv.publish.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.smv.SMVStreamInfoImpl;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmvVideoCutterActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theCutPartBecomesTheVideoForTheEditor()
    {
        // Saves init data with svideo_shoot_time_max set to 15, which is above the 8 s recording.
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"svideo_shoot_time_max\":15}", InitActModel.class));
        final String video = SmvStreams.recordVideo(8000);

        final Intent start = new Intent(RuntimeEnvironment.getApplication(), SmvVideoCutterActivity.class);
        start.putExtra(SmvVideoCutterActivity.EXTRA_PATH, video);
        final SmvVideoCutterActivity activity = Robolectric.buildActivity(SmvVideoCutterActivity.class, start).setup().get();
        final View editView = activity.findViewById(R.id.video_edit_view);
        BackendRule.await(() -> editView.getVisibility() == View.VISIBLE);
        // Before any drag, the full 8 s is shown as chosen.
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_choose_duration)).getText().toString());

        // the start handle dragged to a quarter: 2 s to 8 s
        editView.layout(0, 0, 800, 100);
        touch(editView, MotionEvent.ACTION_DOWN, 10);
        touch(editView, MotionEvent.ACTION_UP, 200);
        assertEquals("6.0", ((TextView) activity.findViewById(R.id.tv_choose_duration)).getText().toString());
        // 快 plays the cut part at twice the speed
        activity.findViewById(R.id.view_fast).performClick();
        // Twice the speed halves the length: 6.0 / 2 = 3.0.
        assertEquals("3.0", ((TextView) activity.findViewById(R.id.tv_choose_duration)).getText().toString());
        // Back at normal speed, the output keeps the 6 s length checked at the end.
        activity.findViewById(R.id.view_normal).performClick();

        // the finish button shows its image (下一步) and takes the tap
        final ImageView finish = activity.findViewById(R.id.iv_pic_finish);
        assertTrue(finish.isShown());
        assertNotNull(finish.getDrawable());
        finish.performClick();
        // Runs the work posted by the tap so the next screen is started.
        SmvStreams.idle(10);

        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets a file 6000 ms long, the length of the cut part.
        assertEquals(6000, TXVideoInfoReader.getInstance().getVideoFileInfo(intent.getStringExtra("extra_video_path")).duration);
    }

    /**
     * Sends one touch event at the given x and at y 50, the middle of the 100 px high view.
     * recycle() returns the event to MotionEvent's pool after dispatch.
     */
    private static void touch(View view, int action, float x)
    {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
