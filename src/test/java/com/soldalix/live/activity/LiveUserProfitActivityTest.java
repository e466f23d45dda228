/*
 * Exchanges tickets for diamonds twice on the earnings screen, once by a fixed rule and once by a
 * typed count that is clamped to the balance. From 650 tickets, the 500-ticket rule gives 50
 * diamonds and leaves 150. Typing 999 is cut to 150, which shows as 15 diamonds. The run ends at
 * 65 diamonds and 0 tickets, which is 10 tickets per diamond in both steps.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class LiveUserProfitActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void ticketsAreExchangedForDiamondsByARuleOrByACountUpToTheBalance()
    {
        // The ticket count is put on the user record before the screen opens, so the first balance
        // the screen loads is 650.
        final JSONObject user = mBackend.signIn("8101", 0).fluentPut("ticket", 650);
        final ActivityController<LiveUserProfitActivity> controller = Robolectric.buildActivity(LiveUserProfitActivity.class).setup();
        final LiveUserProfitActivity activity = controller.get();
        final TextView ticket = activity.findViewById(R.id.tv_ticket);
        final RecyclerView rules = activity.findViewById(R.id.rv_exchange);
        BackendRule.await(() -> "650".equals(ticket.getText().toString()) && rules.getAdapter().getItemCount() == 4);
        // Rows exist as children only after a measure and layout pass. The width is fixed at
        // exactly 720, and a height spec of 0 means UNSPECIFIED mode, so the list can size itself
        // before getChildAt is used.
        rules.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        rules.layout(0, 0, 720, 600);

        // the rule of 500 tickets
        rules.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_exchange).performClick();
        BackendRule.await(() -> "150".equals(ticket.getText().toString()));
        assertEquals(50, user.getLongValue("diamonds"));

        // a count above the balance is cut to it
        final EditText input = rules.getChildAt(3).findViewById(R.id.et_exchange_input);
        // 999 is above the remaining 150 tickets, so the input replaces it with the balance.
        input.setText("999");
        assertEquals("150", input.getText().toString());
        // At 10 tickets per diamond, the clamped 150 tickets read as 15 diamonds.
        assertEquals("可兑换15钻石", ((TextView) rules.getChildAt(3).findViewById(R.id.tv_exchange_count)).getText().toString());
        activity.findViewById(R.id.btn_exchange).performClick();
        BackendRule.await(() -> "0".equals(ticket.getText().toString()));
        assertEquals(65, user.getLongValue("diamonds"));
        controller.pause().stop().destroy();
    }
}
