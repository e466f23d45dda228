/*
 * Runs the init request first, so the init data with the privacy link is loaded. Then it asks the
 * default LoginStreamPageLauncher to open the agreement. The test checks that AppWebViewActivity
 * is started. It then builds that activity from the captured intent. Last, it checks that the
 * WebView loaded the fake server's privacy page.
 */
package com.soldalix.stream_impl.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.stream.LoginStreamPageLauncher;
import com.soldalix.module_common.activity.AppWebViewActivity;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginStreamPageLauncherImplTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theAgreementPageLoadsThePrivacyLinkOfTheInitData()
    {
        // The holder is final, so the anonymous callback can set it and await can poll it.
        final AtomicBoolean initDone = new AtomicBoolean();
        CommonInterface.requestInit(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                // The flag is set only for an ok reply, so a failed init keeps the await from
                // passing.
                initDone.set(getActModel().isOk());
            }
        });
        BackendRule.await(initDone::get);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The agreement link comes from the init data loaded above, which is why init must finish
        // first.
        LoginStreamPageLauncher.DEFAULT.loginOpenAgreement(activity);

        final Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the captured intent lets it read the extras that the launcher put
        // there.
        final AppWebViewActivity page = Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
        final WebView webView = page.findViewById(R.id.webview);
        assertEquals(mBackend.server().getBaseUrl() + "/agreement/privacy.html", Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
