/*
 * Checks how the in-app web view shares cookies with the app's HTTP client, using the test server
 * that BackendRule provides. A page on another host must not get a PHPSESSID cookie after a user
 * has signed in. A cookie set on a page served by the app's server must be copied into the
 * RequestManager cookie store once that page finishes loading, so app requests to the server URL
 * carry it.
 */
package com.soldalix.live.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.sd.lib.http.RequestManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class AppWebViewHandlerTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * LiveWebViewActivity.start records its intent on the host, and the activity is then built
     * from that intent, so the web view gets the URL and setup the app itself would give it.
     */
    private static WebView open(String url)
    {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWebViewActivity.start(host, url);
        return Robolectric.buildActivity(LiveWebViewActivity.class, Shadows.shadowOf(host).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview);
    }

    @Test
    public void aServerPagesCookieReachesTheAppsRequestsAndAnotherHostGetsNoSession()
    {
        mBackend.signIn("3002", 0);

        final String other = "http://pages.invalid/auction.html";
        open(other);
        final String otherCookie = CookieManager.getInstance().getCookie(other);
        // A null cookie string also counts as no session cookie.
        assertFalse(otherCookie != null && otherCookie.contains("PHPSESSID"));

        final String page = mBackend.server().getBaseUrl() + "/h5/auction.html";
        final WebView webView = open(page);
        CookieManager.getInstance().setCookie(page, "h5_token=t1");
        // Robolectric's web view loads nothing, so the finish callback is called by hand; the
        // assertion below expects the cookie to be in the app's store by the time it returns.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, page);

        final URI server = URI.create(HostManager.getInstance().getServerUrl());
        assertTrue(RequestManager.getInstance().getCookieStore().get(server).stream()
                .anyMatch(cookie -> "h5_token".equals(cookie.getName()) && "t1".equals(cookie.getValue())));
    }
}
