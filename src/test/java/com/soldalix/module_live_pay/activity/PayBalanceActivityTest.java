/*
 * Checks that the pay balance screen lists a payment record from the backend store and shows the
 * paid anchor's nick name. It adds user 2108 with a nick name, user 2107 as the payer, and one
 * live_pay_records row. It then waits for the list adapter to hold one row and binds that row
 * directly.
 */
package com.soldalix.module_live_pay.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayBalanceActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void thePayRecordsListTheAnchorsIPaid()
    {
        mBackend.signIn("2108", 0).put("nick_name", "主播");
        mBackend.signIn("2107", 0);
        final JSONObject record = new JSONObject();
        record.put("payer_id", "2107");
        record.put("anchor_id", "2108");
        record.put("live_pay_type", 0);
        record.put("total_diamonds", 30);
        mBackend.server().getStore().table("live_pay_records").add(record);

        final PayBalanceActivity activity = Robolectric.buildActivity(PayBalanceActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_content);
        // Waiting on the adapter's count lets the load finish; getView with a null convertView
        // then builds the row from scratch.
        BackendRule.await(() -> list.getAdapter().getCount() == 1);
        final View row = list.getAdapter().getView(0, null, list);
        assertEquals("主播", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
    }
}
