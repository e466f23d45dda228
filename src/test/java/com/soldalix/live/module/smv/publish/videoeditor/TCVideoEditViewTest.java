/*
 * Checks that opening the video cutter on an 8-second recorded video fills the cutter view's
 * thumbnail strip with frames. It saves a 15-second maximum shoot time in the init settings,
 * starts the cutter with the video path, waits until the strip holds THUMB_COUNT items, then lays
 * the strip out and checks the first item's image has a drawable.
 */
package com.soldalix.live.module.smv.publish.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.publish.act.SmvVideoCutterActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TCVideoEditViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theCuttersStripShowsTheVideosFrames()
    {
        // Saved before the activity is built, so the setting is already there when the cutter is
        // created.
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"svideo_shoot_time_max\":15}", InitActModel.class));
        final Intent start = new Intent(RuntimeEnvironment.getApplication(), SmvVideoCutterActivity.class)
                .putExtra(SmvVideoCutterActivity.EXTRA_PATH, SmvStreams.recordVideo(8000));
        final ActivityController<SmvVideoCutterActivity> controller = Robolectric.buildActivity(SmvVideoCutterActivity.class, start).setup();
        final TCVideoEditView editView = controller.get().findViewById(R.id.video_edit_view);
        final RecyclerView strip = (RecyclerView) editView.getChildAt(0);
        // Waits for the full thumbnail count, not just the first one.
        BackendRule.await(() -> strip.getAdapter().getItemCount() == SmvVideoCutterActivity.THUMB_COUNT);

        // A spec of 0 is UNSPECIFIED with size 0; the following layout to 800 by 100 is what makes
        // the strip create its child views.
        strip.measure(0, 0);
        strip.layout(0, 0, 800, 100);
        final ImageView frame = ((ViewGroup) strip.getChildAt(0)).findViewById(R.id.iv_cutter);
        assertNotNull(frame.getDrawable());
        // Runs the rest of the lifecycle so the activity is torn down after the test.
        controller.pause().stop().destroy();
    }
}
