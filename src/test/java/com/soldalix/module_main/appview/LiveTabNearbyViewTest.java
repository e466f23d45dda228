/*
 * Sets a device position in Shenzhen, waits until the map manager reports it, then seeds one live
 * room of 3001 in 深圳, 0.02 degrees of latitude away from that position. The nearby page under the
 * discovery tab must list exactly that room, with its title and its distance in kilometres.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveTabNearbyViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theNearbyPageListsTheCitysRoomsWithTheirDistance()
    {
        LocationClient.setLocation(22.5, 113.9, "广东", "深圳", "南山区海滨大道");
        // Starts a location run so that BaiduMapManager takes up the position just set; the wait
        // below confirms it has.
        BaiduMapManager.getInstance().startLocation(null);
        // the place set now, not one an earlier test left
        BackendRule.await(() -> "南山区海滨大道".equals(BaiduMapManager.getInstance().getAddress()));
        MainTestSupport.login(mBackend, "1001");
        MainTestSupport.addLiveRoom(mBackend, 7, "3001", 2, "深圳", "live of 3001");
        // The values match setLocation's 22.5, 113.9 with ypoint as latitude and xpoint as
        // longitude. fluentPut returns the row, so the second put chains onto it.
        mBackend.server().getStore().find("rooms", "room_id", 7).fluentPut("ypoint", 22.52).put("xpoint", 113.9);

        final ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_discovery).performClick();
        final View root = controller.get().getWindow().getDecorView();
        BackendRule.await(() -> MainTestSupport.find(root, LiveTabNearbyView.class) != null
                && ((RecyclerView) MainTestSupport.find(root, LiveTabNearbyView.class).findViewById(R.id.rv_content)).getChildCount() == 1);
        final View row = ((RecyclerView) MainTestSupport.find(root, LiveTabNearbyView.class).findViewById(R.id.rv_content)).getChildAt(0);
        assertEquals("live of 3001", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Worked: only the latitude differs, by 0.02 degrees. One degree of latitude is about
        // 111.2 km, so the distance is about 2.22 km, shown with one decimal as 2.2 km in
        // tv_people_number.
        assertEquals("2.2 km", ((TextView) row.findViewById(R.id.tv_people_number)).getText().toString());
        controller.pause().stop().destroy();
    }
}
