package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveUserAccountActivityPresetsTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static View row(RecyclerView list, int position)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    @Test
    public void theSecondPaymentWayHasTheRechargeAmountsToo()
    {
        mBackend.signIn("6101", 0);
        final ActivityController<LiveUserAccountActivity> controller = Robolectric.buildActivity(LiveUserAccountActivity.class).setup();
        final RecyclerView types = controller.get().findViewById(R.id.rv_recharge_type);
        BackendRule.await(() -> types.getAdapter().getItemCount() == 3);

        row(types, 1).performClick();
        final View first = row(controller.get().findViewById(R.id.rv_recharge_item), 0);
        assertEquals("6.0元", ((TextView) first.findViewById(R.id.tv_ticket)).getText().toString());
        controller.pause().stop().destroy();
    }
}
