/*
 * Builds the web page intent by calling LiveWebViewActivity.start on a plain host activity and
 * capturing the intent through the host's shadow. It then starts the web activity from that
 * intent. The test checks the loaded URL, the signed-in user's session cookie for that URL and the
 * visible title text.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LiveWebViewActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void thePageLoadsItsUrlWithTheSessionCookieUnderItsTitle()
    {
        mBackend.signIn("3001", 0);
        // The URL is on the backend's own base address, so the cookie lookup below is for the same
        // host.
        final String url = mBackend.server().getBaseUrl() + "/h5/grades.html";

        // The host activity exists only to receive the start call and record the intent it fires.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWebViewActivity.start(host, url, true, false, "我的等级");
        final Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        final LiveWebViewActivity activity = Robolectric.buildActivity(LiveWebViewActivity.class, intent).setup().get();

        final WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
        // sid3001 is the session of user 3001, who signed in above.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("PHPSESSID=sid3001"));
        // The title bar is taken as the first child of the LinearLayout holding the web view.
        final FTitle title = (FTitle) ((LinearLayout) webView.getParent()).getChildAt(0);
        assertTrue(shows(title, "我的等级"));
    }

    /**
     * Searches depth first. A TextView matches only if it is itself VISIBLE and its text equals
     * the given text. A ViewGroup matches if any child matches, and every other view does not. The
     * visibility of ancestors is not checked.
     */
    private static boolean shows(View view, String text)
    {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }
}
