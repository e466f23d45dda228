/*
 * Adds live rooms in 深圳 and 北京, logs in and opens the main screen, then drives the nearby tab's
 * city picker. A tap on the shown city label starts LocationSelectActivity, which the test builds
 * from that intent, picks the second city in and confirms from the title's right item. Back on the
 * main screen, the city label must read 北京 and the nearby list must hold only the Beijing room.
 * Robolectric does not run a started activity by itself, which is why the picker is built by hand.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LocationSelectActivity;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveMainHomeViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theNearbyTabsCityOpensTheCityScreenAndListsTheChosenCity()
    {
        MainTestSupport.addLiveRoom(mBackend, 1, "2001", 2, "深圳", "room in Shenzhen");
        MainTestSupport.addLiveRoom(mBackend, 2, "2002", 2, "北京", "room in Beijing");
        MainTestSupport.login(mBackend, "1001");
        final ActivityController<LiveMainActivity> main = Robolectric.buildActivity(LiveMainActivity.class).setup();
        final View root = main.get().getWindow().getDecorView();
        BackendRule.await(() -> MainTestSupport.find(root, LiveTabLocationView.class) != null);
        final LiveTabLocationView nearby = MainTestSupport.find(root, LiveTabLocationView.class);
        // findShown is used so that only the displayed tv_location_city is taken.
        final TextView city = (TextView) MainTestSupport.findShown(root, R.id.tv_location_city);

        city.performClick();
        final Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LocationSelectActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<LocationSelectActivity> select = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup();
        final RecyclerView cities = select.get().findViewById(R.id.rv_location_list);
        // The picker lists one entry per city of the seeded rooms, which is two here.
        BackendRule.await(() -> cities.getAdapter().getItemCount() == 2);
        // RecyclerView only creates view holders during layout, so the list is measured and laid
        // out at 900 by 900 before position 1 is looked up.
        cities.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 900, 900);
        // Position 1 is the entry that the test expects to be 北京.
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        MainTestSupport.find(select.get().getWindow().getDecorView(), FTitle.class).getItemRight().performClick();
        select.pause().stop().destroy();

        assertEquals("北京", city.getText().toString());
        final View list = nearby.findViewById(R.id.rv_content);
        // Polls until the reload for the new city has replaced the Shenzhen room with the Beijing
        // one.
        BackendRule.await(() -> MainTestSupport.texts(list).contains("room in Beijing")
                && !MainTestSupport.texts(list).contains("room in Shenzhen"));
        main.pause().stop().destroy();
    }
}
