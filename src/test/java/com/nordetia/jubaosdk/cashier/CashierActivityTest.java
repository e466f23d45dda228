package com.nordetia.jubaosdk.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.nordetia.jubaosdk.JubaoServer;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.wap.WapActivity;
import com.pay.plugin.PayPluginActivity;
import com.soldalix.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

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
    public void aRefusedOrderClosesTheCashierWithTheServerMessage() throws Exception
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("payOrder", order("app1", "p2", "0"));
        final CashierActivity activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();

        assertTrue(JubaoServer.await(activity::isFinishing));
        assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWalletThatIsNotInstalledKeepsThePickerAndAWapChannelOpensItsPage() throws Exception
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("payOrder", order("app1", "p3", "6.00"));
        final CashierActivity activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.pay_method_adapter);
        assertTrue(JubaoServer.await(() -> grid.getAdapter() != null));

        // WeChat is not installed: a toast, and the channels stay for another choice
        grid.performItemClick(null, 0, 0);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        final PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(alipay);
        grid.performItemClick(null, 1, 1);
        assertTrue(JubaoServer.await(activity::isFinishing));
        final Intent wap = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
        assertTrue(wap.getStringExtra("payUrl").endsWith("/api/wapPay.htm?payid=p3"));
    }

    @Test
    public void theBankCardPlugInAnswersNotPaidAndOnlyItsSuccessPays() throws Exception
    {
        final AtomicReference<String> result = new AtomicReference<>();
        OrderQueryManager.getInstance().setOnPayResultListener(new OnPayResultListener()
        {
            @Override
            public void onSuccess(Integer state, String msg, String page)
            {
                result.set("paid " + page);
            }

            @Override
            public void onFailed(Integer state, String msg1, String msg2)
            {
                result.set(msg1 + " " + msg2);
            }
        });
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("payOrder", order("app1", "p4", "6.00"));
        final CashierActivity activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.pay_method_adapter);
        assertTrue(JubaoServer.await(() -> grid.getAdapter() != null));

        grid.performItemClick(null, 2, 2);
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(JubaoServer.await(() -> shadow.peekNextStartedActivityForResult() != null));
        final ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(1356, pay.requestCode);
        final ShadowActivity plugin = Shadows.shadowOf(Robolectric.buildActivity(PayPluginActivity.class, pay.intent).setup().get());
        shadow.receiveResult(pay.intent, plugin.getResultCode(), plugin.getResultIntent());
        assertEquals("支付失败 p4", result.get());
        assertTrue(activity.isFinishing());

        shadow.receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_success\"}"));
        assertEquals("paid p4", result.get());
    }

    private static CashierActivity apiCashier(String payId, int channelType, AvailableChannelResponse channels)
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("useApi", true).putExtra("channelType", channelType)
                .putExtra("payOrder", order("app1", payId, "6.00")).putExtra("availableChannelResponse", channels);
        return Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
    }

    @Test
    public void theApiCashierTakesTheChannelOfTheTypeAskedFor() throws Exception
    {
        final AvailableChannelResponse.SDKChannel alipay = new AvailableChannelResponse.SDKChannel();
        alipay.setChannelType(2);
        alipay.setPayType(1);
        final AvailableChannelResponse channels = new AvailableChannelResponse();
        channels.setChannels(Collections.singletonList(alipay));

        // no channel of type 7
        assertTrue(apiCashier("p5", 7, channels).isFinishing());
        assertEquals("没有可用的支付渠道", ShadowToast.getTextOfLatestToast());
        // a type out of 0..9 takes the first channel: Alipay, not installed here
        assertTrue(apiCashier("p5", 12, channels).isFinishing());
        assertEquals("未安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        // without a channel list the server picks the channel and gives its pay page
        final CashierActivity activity = apiCashier("p6", 2, null);
        assertTrue(JubaoServer.await(activity::isFinishing));
        final Intent wap = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
        assertTrue(wap.getStringExtra("payUrl").endsWith("/api/wapPay.htm?payid=p6"));
    }
}
