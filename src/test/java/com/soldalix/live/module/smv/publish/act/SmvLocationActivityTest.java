/*
 * Has LocationClient report a fixed place and runs the main screen's launch task so the location
 * starts. The test waits until BaiduMapManager holds the address, then opens the location chooser
 * and waits for its list to fill. The place is the second row. Clicking it and confirming with the
 * title's right item sets the result intent to carry the place name.
 */
package com.soldalix.live.module.smv.publish.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.smv.R;
import com.soldalix.module_common.launch_task.DefaultLaunchTask;
import com.soldalix.module_main.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmvLocationActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theChooserListsThePlaceNearby()
    {
        LocationClient.setLocation(30.25, 120.15, "浙江", "杭州", "西湖区北山街");
        // the main screen's launch task starts the location (no other test sets this place)
        new DefaultLaunchTask().submit();
        BackendRule.await(() -> "西湖区北山街".equals(BaiduMapManager.getInstance().getAddress()));

        final ActivityController<SmvLocationActivity> controller = Robolectric.buildActivity(SmvLocationActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.rv_content);
        // Two rows are expected, with the place at index 1.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView lay out its rows so that getChildAt(1) returns a view.
        ShadowLooper.idleMainLooper();
        final View place = list.getChildAt(1);
        final String name = ((TextView) place.findViewById(R.id.tv_name)).getText().toString();
        assertEquals("西湖区北山街", name);

        // the place picked and confirmed goes back to the publish screen by its name
        place.performClick();
        // MainTestSupport.find looks through the window's view tree for the FTitle, whose right
        // item confirms the pick.
        MainTestSupport.find(controller.get().getWindow().getDecorView(), FTitle.class).getItemRight().performClick();
        assertEquals(name, shadowOf(controller.get()).getResultIntent().getStringExtra(SmvLocationActivity.EXTRA_KEY_LOCATION));
        // Takes the activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }
}
