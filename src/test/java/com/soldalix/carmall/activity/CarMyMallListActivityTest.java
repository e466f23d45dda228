/*
 * Buys vehicle 2 for user 2011 directly through CarMallCommonInterface, then opens the
 * owned-vehicles list. It checks the single row's name, an expiry 30 days from today and the "使用"
 * label. Tapping that label should turn it into "使用中" and set the user's vehicle_id in the store
 * to 2.
 */
package com.soldalix.carmall.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.carmall.common.CarMallCommonInterface;
import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CarMyMallListActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Measures and lays out the list on each call, then reads the view from the first row, so a
     * value rebound after a server answer is picked up when it is read again.
     */
    private static TextView text(RecyclerView recycler, int id)
    {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.getChildAt(0).findViewById(id);
    }

    @Test
    public void aBoughtVehicleShowsWithItsExpiryAndTappingUseMakesItTheOneInUse()
    {
        mBackend.signIn("2011", 5000);
        // Set from the callback and read by the polling wait. It becomes true only when the answer
        // reports success, so a failed purchase leaves it false.
        final AtomicBoolean bought = new AtomicBoolean();
        CarMallCommonInterface.requestVehiclePay("2", "5000", new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                bought.set(getActModel().isOk());
            }
        });
        BackendRule.await(bought::get);

        final CarMyMallListActivity activity = Robolectric.buildActivity(CarMyMallListActivity.class).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.view_recycler);
        BackendRule.await(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("豪华游艇", text(recycler, R.id.tv_name).getText().toString());
        // LocalDate.toString gives the ISO form, for example 2024-01-01 plus 30 days reads
        // 2024-01-31, which the row must match exactly.
        assertEquals(LocalDate.now().plusDays(30).toString(), text(recycler, R.id.tv_time).getText().toString());
        assertEquals("使用", text(recycler, R.id.tv_use).getText().toString());

        text(recycler, R.id.tv_use).performClick();
        // Polls through text(), which lays the list out again, because the label changes only
        // after the use request is answered.
        BackendRule.await(() -> "使用中".equals(text(recycler, R.id.tv_use).getText().toString()));
        assertEquals("2", mBackend.server().getStore().find("users", "user_id", "2011").getString("vehicle_id"));
    }
}
