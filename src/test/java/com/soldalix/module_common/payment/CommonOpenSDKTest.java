/*
 * Checks a recharge whose order answer carries a pay page. The account screen opens the web pay
 * screen at the server's page for the new order. Once that order is paid and the page screen is
 * destroyed, the account screen shows the new balance. The test drives the screen through the
 * recharge type list, a custom amount, the privacy box and confirm.
 */
package com.soldalix.module_common.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.backend.BackendRule;
import com.soldalix.backend.PayHandler;
import com.soldalix.live.R;
import com.soldalix.live.activity.LivePayWebViewActivity;
import com.soldalix.live.activity.LiveUserAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonOpenSDKTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Measures and lays out the list at a fixed 720 by 1280 so its view holders and item views
     * exist; without a layout, findViewHolderForAdapterPosition finds nothing.
     */
    private static RecyclerView layout(RecyclerView recycler)
    {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler;
    }

    @Test
    public void aPayAnswerWithAPageOpensItAndItsEndRefreshesTheBalance()
    {
        mBackend.signIn("6101", 100);
        final ActivityController<LiveUserAccountActivity> controller = Robolectric.buildActivity(LiveUserAccountActivity.class).setup();
        final LiveUserAccountActivity activity = controller.get();
        final TextView diamonds = activity.findViewById(R.id.tv_user_diamond);
        BackendRule.await(() -> "100".equals(diamonds.getText().toString()));

        final RecyclerView types = layout(activity.findViewById(R.id.rv_recharge_type));
        // Picks the third recharge type, which is position 2 in the adapter.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        // 10元 of the own amount
        final EditText amount = layout(activity.findViewById(R.id.rv_recharge_item)).findViewById(R.id.et_exchange_input);
        amount.performClick();
        amount.setText("10");
        activity.findViewById(R.id.cv_privacy).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePayWebViewActivity.class.getName(), intent.getComponent().getClassName());
        final String orderId = mBackend.server().getStore().table("pay_orders").getJSONObject(0).getString("order_id");
        // The page url is the server's base url, then /pay/page/, then the order id of the first
        // order row.
        assertEquals(mBackend.server().getBaseUrl() + "/pay/page/" + orderId, intent.getStringExtra(LivePayWebViewActivity.EXTRA_URL));
        final ActivityController<LivePayWebViewActivity> page = Robolectric.buildActivity(LivePayWebViewActivity.class, intent).setup();
        PayHandler.setPaid(mBackend.server().getStore(), orderId);
        // The order is paid before the page screen is torn down, so the balance refresh that
        // follows the page's end sees the paid order.
        page.pause().stop().destroy();

        BackendRule.await(() -> "200".equals(diamonds.getText().toString()));
        controller.pause().stop().destroy();
    }
}
