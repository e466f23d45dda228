/*
 * Signs in a user with 1000 diamonds and a bound Alipay account, then opens the withdrawal main
 * screen. It waits for the balance and checks the amount in yuan. After the privacy box is ticked,
 * the Alipay button should open the request screen.
 */
package com.soldalix.diamond_withdrawal;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalMainActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theBalanceShowsInDiamondsAndYuanAndABoundUserGoesOnToTheRequest()
    {
        mBackend.signIn("2106", 1000).put("alipay_account", "a@b.c");
        final WithdrawalMainActivity activity = Robolectric.buildActivity(WithdrawalMainActivity.class).setup().get();
        final TextView reward = activity.findViewById(R.id.tv_reward);
        // The balance arrives from the backend after setup, so the text is polled.
        BackendRule.await(() -> "1000".equals(reward.getText().toString()));
        // 1000 diamonds are shown as 10.0 yuan.
        assertEquals("可提现金额(元)：10.0", ((TextView) activity.findViewById(R.id.tvTip)).getText().toString());

        ((CheckBox) activity.findViewById(R.id.cv_privacy)).setChecked(true);
        // The box is ticked and the account was bound at sign-in, so the tap is expected to go on
        // to the request screen.
        activity.findViewById(R.id.tv_take_reward_alipay).performClick();
        assertEquals(RequestWithdrawalActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
