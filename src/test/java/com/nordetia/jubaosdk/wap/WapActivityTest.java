/*
 * Runs WapActivity under Robolectric with a JubaoServer in place. setUp creates the server, grants
 * phone-state and external-storage permissions, and registers a pay-result listener on
 * OrderQueryManager that writes into mResult; tearDown stops the server. openPayPage submits an
 * order through ApiClient, reads the pay URL from the JSON answer, and starts WapActivity with
 * that URL, a PayOrder and an SDK channel. One test leaves the page and expects the order to be
 * reported unpaid. The other saves a QR image through the page's JavaScript bridge and expects the
 * file on external storage.
 */
package com.nordetia.jubaosdk.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.nordetia.jubaosdk.JubaoServer;
import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.SubmitOrderRequest;
import com.nordetia.jubaosdk.data.bean.WapSubmitOrderResponse;
import com.nordetia.jubaosdk.shell.OnPayResultListener;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.google.gson.Gson;
import com.soldalix.backend.ScreensRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WapActivityTest
{
    @Rule
    public final ScreensRule mScreens = new ScreensRule();

    private JubaoServer mServer;
    /**
     * The listener writes here and the tests wait on it with JubaoServer.await, so a null value
     * means no result has come yet.
     */
    private final AtomicReference<String> mResult = new AtomicReference<>();

    @Before
    public void setUp() throws Exception
    {
        mServer = new JubaoServer();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderQueryManager.getInstance().setOnPayResultListener(new OnPayResultListener()
        {
            @Override
            public void onSuccess(Integer state, String msg, String page)
            {
                // Both callbacks join their three values with spaces. For example, state 1, a
                // message and pay id w1 give the string the first test expects.
                mResult.set(state + " " + msg + " " + page);
            }

            @Override
            public void onFailed(Integer state, String msg1, String msg2)
            {
                mResult.set(state + " " + msg1 + " " + msg2);
            }
        });
    }

    @After
    public void tearDown()
    {
        mServer.stop();
    }

    private ActivityController<WapActivity> openPayPage() throws Exception
    {
        final SubmitOrderRequest request = new SubmitOrderRequest();
        request.setAppid("app1");
        request.setPayid("w1");
        request.setAmount("6.00");
        request.setPaymethodchannel("alipaywap");
        // The order goes through ApiClient's submitOrder, and its raw JSON body is parsed with
        // Gson to get the pay URL.
        final String json = ApiClient.getInstance().getApiService().submitOrder(request).execute().body().string();
        final String payUrl = new Gson().fromJson(json, WapSubmitOrderResponse.class).getPayurl();

        final PayOrder order = new PayOrder();
        // The app id and pay id match the submitted order, so the query reports on the same order,
        // w1.
        order.setAppId("app1");
        order.setPayId("w1");
        final AvailableChannelResponse.SDKChannel channel = new AvailableChannelResponse.SDKChannel();
        channel.setPayType(1);
        channel.setCount("2");
        channel.setTime("0");
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapActivity.class)
                .putExtra("payUrl", payUrl).putExtra("payOrder", order).putExtra("sdkChannel", channel);
        // Robolectric's setup() takes the activity through create, start and resume before it is
        // returned.
        return Robolectric.buildActivity(WapActivity.class, intent).setup();
    }

    @Test
    public void leavingThePayPageQueriesTheOrderWhichStaysUnpaid() throws Exception
    {
        final ActivityController<WapActivity> controller = openPayPage();
        // Pausing and then stopping stands for the user leaving the page. The activity must then
        // be finishing and report a result through the listener.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
        assertTrue(JubaoServer.await(() -> mResult.get() != null));
        assertEquals("1 订单未支付 w1", mResult.get());
    }

    @Test
    public void aQrImageThePageSavesStaysWhereTheUserIsTold() throws Exception
    {
        final ActivityController<WapActivity> controller = openPayPage();
        final WebView webView = controller.get().findViewById(ResourceUtil.getViewId(controller.get(), "webView"));
        final JsBridge bridge = (JsBridge) Shadows.shadowOf(webView).getJavascriptInterface("fwExtention");
        // External storage is marked mounted right before the save, after the page is already
        // open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The data URL is passed straight to the bridge, as the page's JavaScript would pass it,
        // and the call must return true.
        assertTrue(bridge.saveQRImage("data:image/png;base64,iVBORw0KGgo="));
        // Idling the main looper over ten minutes of fake time lets any posted or delayed save
        // work run before the file is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        // The image must end up under DCIM/Camera in external storage with the fixed file name the
        // bridge uses.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/jubaopay_qr_code.png").isFile());
    }
}
