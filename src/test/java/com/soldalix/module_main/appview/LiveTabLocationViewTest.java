/*
 * Checks that the main screen's nearby tab lists rooms filtered by the city saved in
 * LiveFilterModel and by the sex chosen in the tab's filter dialog. Three rooms are seeded: a
 * female and a male host in 深圳 and a female host in 北京, and the saved city is 深圳. After the first
 * load shows the male host's room, the test picks female in the dialog and waits for that room to
 * leave the list. It then checks that the 北京 room never shows and that the filter model holds sex
 * 2 and city 深圳.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveTabLocationViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theNearbyTabListsTheRoomsOfTheChosenCityAndSex()
    {
        MainTestSupport.addLiveRoom(mBackend, 1, "2001", 2, "深圳", "her room in Shenzhen");
        MainTestSupport.addLiveRoom(mBackend, 2, "2002", 1, "深圳", "his room in Shenzhen");
        MainTestSupport.addLiveRoom(mBackend, 3, "2003", 2, "北京", "her room in Beijing");
        // Logging in also waits for the init data to be stored, before the main screen starts.
        MainTestSupport.login(mBackend, "1001");
        // the city picked on the city screen
        final LiveFilterModel filter = LiveFilterModel.get();
        filter.setCity("深圳");
        filter.save();

        // The tabs and their views are built asynchronously, so the nearby view is waited for
        // before it is looked up.
        final LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> MainTestSupport.find(root, LiveTabLocationView.class) != null);
        final LiveTabLocationView nearby = MainTestSupport.find(root, LiveTabLocationView.class);
        final View list = nearby.findViewById(R.id.rv_content);
        // the first list (both of the city) comes before the person filters it
        BackendRule.await(() -> MainTestSupport.texts(list).contains("his room in Shenzhen"));
        // the nearby tab's filter
        MainTestSupport.findShown(root, R.id.iv_location_menu).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Female matches sex 2 in addLiveRoom's rooms.
        dialog.findViewById(R.id.view_sex_female).performClick();
        dialog.findViewById(R.id.tv_finish).performClick();

        BackendRule.await(() -> MainTestSupport.texts(list).contains("her room in Shenzhen")
                && !MainTestSupport.texts(list).contains("his room in Shenzhen"));
        // 北京 is never shown, since the city filter stays 深圳.
        assertFalse(MainTestSupport.texts(list).contains("her room in Beijing"));
        // The dialog's choice is saved to the filter model: sex 2, with the city unchanged.
        assertEquals(Arrays.asList(2, "深圳"), Arrays.asList(LiveFilterModel.get().getSex(), LiveFilterModel.get().getCity()));
    }
}
