/*
 * Tests the pay web page without the backend, so ScreensRule alone ends leftover screens. An
 * observer counts EPayWebViewClose events. The page is opened on a URL, and the test checks the
 * URL the WebView loaded and the "App" JavaScript bridge. Destroying the screen and idling the
 * main looper should deliver exactly one close event.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.sd.lib.eventbus.FEventObserver;
import com.soldalix.live.R;
import com.soldalix.live.event.EPayWebViewClose;
import com.soldalix.module_common.jshandler.AppJsHandler;
import com.soldalix.backend.ScreensRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LivePayWebViewActivityTest
{
    @Rule
    public final ScreensRule mScreens = new ScreensRule();

    @Test
    public void thePayPageLoadsItsUrlWithTheAppBridgeAndItsEndTellsTheApp()
    {
        // A count, not a flag, so a second close event would show as 2.
        final AtomicInteger closed = new AtomicInteger();
        final FEventObserver<EPayWebViewClose> observer = new FEventObserver<EPayWebViewClose>()
        {
            @Override
            public void onEvent(EPayWebViewClose event)
            {
                closed.incrementAndGet();
            }
        }.register();

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePayWebViewActivity.class)
                .putExtra(LivePayWebViewActivity.EXTRA_URL, "http://127.0.0.1/pay/order.html");
        final ActivityController<LivePayWebViewActivity> controller = Robolectric.buildActivity(LivePayWebViewActivity.class, intent).setup();
        final WebView webView = controller.get().findViewById(R.id.webview);
        // Robolectric's WebView records the loaded URL without fetching it, so no server is
        // needed.
        assertEquals("http://127.0.0.1/pay/order.html", Shadows.shadowOf(webView).getLastLoadedUrl());

        assertTrue(Shadows.shadowOf(webView).getJavascriptInterface("App") instanceof AppJsHandler);
        controller.destroy();
        // Pending main-looper work runs, so an event posted when the screen is destroyed is
        // delivered before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed.get());
        // The observer is removed so it does not count events in later tests.
        observer.unregister();
    }
}
