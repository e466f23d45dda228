/*
 * Tests a withdrawal request and its record. submit opens the request screen with 500 usable
 * diamonds, types an amount and a remark, and taps submit. The test asks for 900 and expects the
 * field to read 500. Once the screen finishes, the user's diamonds should be 0, and the record
 * list should show one unreviewed row of 5.00.
 */
package com.soldalix.diamond_withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestWithdrawalActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Returns the activity so the caller can read back the amount field and wait on the screen
     * finishing.
     */
    private RequestWithdrawalActivity submit(String amount)
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestWithdrawalActivity.class)
                .putExtra(RequestWithdrawalActivity.EXTRA_USEABLE_TICKET, 500);
        final RequestWithdrawalActivity activity = Robolectric.buildActivity(RequestWithdrawalActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_reward_num)).setText(amount);
        ((EditText) activity.findViewById(R.id.etRemake)).setText("月结");
        activity.findViewById(R.id.tv_do_submit).performClick();
        return activity;
    }

    @Test
    public void aRequestTakesTheDiamondsAndShowsInTheRecords()
    {
        final JSONObject user = mBackend.signIn("2013", 500);
        // The returned object is read again below for its diamonds, so the test relies on it being
        // the store's own user record, which the server changes.
        user.put("alipay_account", "pay@example.com");
        final RequestWithdrawalActivity accepted = submit("900");
        // The asked 900 is above the 500 passed in the intent, and the field is expected to read
        // the 500 instead.
        assertEquals("500", ((EditText) accepted.findViewById(R.id.et_reward_num)).getText().toString());
        BackendRule.await(accepted::isFinishing);
        // All 500 diamonds are taken, leaving 0.
        assertEquals(0, user.getLongValue("diamonds"));

        final WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.lv_record);
        BackendRule.await(() -> list.getAdapter().getCount() == 1);
        // A null convert view makes the adapter inflate a fresh row for reading.
        final TextView state = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_state);
        assertEquals("未审核", state.getText().toString());
        // startsWith allows text after the amount. 500 diamonds are expected to read as 5.00.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money)).getText().toString().startsWith("5.00"));
    }
}
