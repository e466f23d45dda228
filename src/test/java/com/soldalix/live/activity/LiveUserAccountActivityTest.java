/*
 * Tests recharging. User 6001 with 100 diamonds opens the account screen and waits for the
 * balance. Ticking privacy and confirming orders the first amount, which is expected to be 60
 * diamonds. After a pause and resume, with nothing paid, the balance still reads 100. The second
 * payment way's first amount is expected to read 6.0元.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveUserAccountActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Lays the list out at a fixed size so getChildAt has row views, counted from the first
     * laid-out child.
     */
    private static View row(RecyclerView list, int position)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    /**
     * Copies the orders table under the store lock, so the size check and the row read use a copy
     * the server does not change while they run.
     */
    private JSONArray orders()
    {
        synchronized (mBackend.server().getStore())
        {
            return (JSONArray) mBackend.server().getStore().table("pay_orders").clone();
        }
    }

    @Test
    public void aRechargeOfTheFirstAmountOrdersItAndTheBalanceStaysUntilPaid()
    {
        mBackend.signIn("6001", 100);
        final ActivityController<LiveUserAccountActivity> controller = Robolectric.buildActivity(LiveUserAccountActivity.class).setup();
        final LiveUserAccountActivity activity = controller.get();
        final TextView diamonds = activity.findViewById(R.id.tv_user_diamond);
        BackendRule.await(() -> "100".equals(diamonds.getText().toString()));

        activity.findViewById(R.id.cv_privacy).performClick();
        // Confirming without choosing an amount orders the first one listed.
        activity.findViewById(R.id.btn_confirm).performClick();
        BackendRule.await(() -> orders().size() == 1);
        final JSONObject order = orders().getJSONObject(0);
        assertEquals("6001", order.getString("user_id"));
        // The first amount is 60 diamonds, which the second payment way shows as 6.0元.
        assertEquals(60, order.getLongValue("diamonds"));

        // back from the payment, which nothing paid: the balance is what it was
        controller.pause().resume();
        BackendRule.await(() -> "100".equals(diamonds.getText().toString()));

        // the second payment way lists the amounts too
        final RecyclerView types = activity.findViewById(R.id.rv_recharge_type);
        // Choosing the second payment type rebinds the amounts list, whose first row is then read.
        row(types, 1).performClick();
        final View first = row(activity.findViewById(R.id.rv_recharge_item), 0);
        assertEquals("6.0元", ((TextView) first.findViewById(R.id.tv_ticket)).getText().toString());
    }
}
