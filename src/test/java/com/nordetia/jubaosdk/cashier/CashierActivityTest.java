package com.nordetia.jubaosdk.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetia.jubaosdk.JubaoServer;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.soldalix.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest
{
    private JubaoServer mServer;

    @Before
    public void setUp() throws Exception
    {
        mServer = new JubaoServer();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown()
    {
        mServer.stop();
    }

    static PayOrder order(String appId, String payId, String amount)
    {
        final PayOrder order = new PayOrder();
        order.setAppId(appId);
        order.setPayId(payId);
        order.setAmount(amount);
        order.setGoodsName("钻石");
        order.setPlayerId("1001");
        return order;
    }

    @Test
    public void cashierListsTheChannelsOfTheServer() throws Exception
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("payOrder", order("app1", "p1", "6.00"));
        final CashierActivity activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.pay_method_adapter);

        assertTrue(JubaoServer.await(() -> grid.getAdapter() != null));
        assertEquals(3, grid.getAdapter().getCount());
        final TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_pay_channel);
        assertEquals("支付宝支付", name.getText().toString());
    }
}
