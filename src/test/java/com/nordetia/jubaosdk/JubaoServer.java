package com.nordetia.jubaosdk;

import com.nordetia.jubaosdk.api.ApiClient;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.BackendServer;
import com.soldalix.backend.Store;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The JubaoPay stand-in (mounted on the backend stand-in) on a loopback port for a test; the SDK reaches it through jubaopay.base_url.
 */
public final class JubaoServer
{
    private final BackendServer mServer = new BackendServer();

    public JubaoServer() throws IOException
    {
        // The property is set before reset so that ApiClient rebuilds against this server's
        // loopback URL rather than one from an earlier test.
        BackendRule.setUpHost();
        mServer.start();
        // The trailing slash keeps relative endpoint paths under the base URL.
        System.setProperty("jubaopay.base_url", mServer.getBaseUrl() + "/");
        ApiClient.getInstance().reset();
    }

    public void stop()
    {
        mServer.stop();
    }

    public Store getStore()
    {
        return mServer.getStore();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException
    {
        // 250 rounds of 20 ms give the 5 s limit. Each round lets the server answer off the main
        // thread, then runs the callbacks posted to the main looper. The final check makes false
        // mean a timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }
}
