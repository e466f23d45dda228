/*
 * Checks buying a vehicle from the mall, end to end against the backend rule's store. User 2101 is
 * signed in with 1000 diamonds, and the list screen is opened. The test waits for two vehicles,
 * reads the first row, taps it and builds the detail page from the intent the tap recorded.
 * Submitting on that page is expected to take 700 diamonds and add the vehicle to the user's rows.
 */
package com.soldalix.carmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CarMallListActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Lays the list out at a fixed 720 by 1280 so the RecyclerView creates row views; before a
     * layout, getChildAt has no children to return. The index counts laid-out children, which
     * matches the adapter position only while the list is unscrolled.
     */
    private static View row(RecyclerView recycler, int position)
    {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.getChildAt(position);
    }

    @Test
    public void theMallListsTheVehiclesAndBuyingOneFromItsPageTakesTheShownPrice()
    {
        mBackend.signIn("2101", 1000);
        final CarMallListActivity list = Robolectric.buildActivity(CarMallListActivity.class).setup().get();
        final RecyclerView recycler = list.findViewById(R.id.view_recycler);
        // The rows come from an asynchronous backend answer, so the test polls the adapter count
        // instead of reading it right after setup.
        BackendRule.await(() -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("敞篷跑车", ((TextView) row(recycler, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("700", ((TextView) row(recycler, 0).findViewById(R.id.tv_money)).getText().toString());

        row(recycler, 0).performClick();
        // Robolectric records the started intent instead of launching it, and the test reads the
        // vehicle id the row put in it.
        final Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra(CarMallActivity.EXTRA_ID));

        // Building the page from that same intent gives it the id the list chose, not one the test
        // repeats.
        final CarMallActivity page = Robolectric.buildActivity(CarMallActivity.class, opened).setup().get();
        final TextView money = page.findViewById(R.id.tv_money);
        BackendRule.await(() -> "700".equals(money.getText().toString()));
        assertEquals("敞篷跑车", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.tv_submit).performClick();
        // The page finishing is the sign that the purchase answer arrived.
        BackendRule.await(page::isFinishing);
        // 1000 diamonds minus the shown price of 700 leaves 300.
        assertEquals(300, mBackend.server().getStore().find("users", "user_id", "2101").getLongValue("diamonds"));
        assertTrue(mBackend.server().getStore().table("user_vehicles").toJSONString().contains("\"user_id\":\"2101\""));
    }
}
