package com.soldalix.backend;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.utils.DoubleUtils;
import com.nordetia.jubaosdk.api.ApiClient;
import com.sd.lib.http.RequestManager;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.model.Login_send_mobile_verifyResponse;
import com.soldalix.module_common.app.App;
import com.soldalix.module_common.constant.ApkConstant;
import com.sd.libcore.utils.FAppBackgroundListener;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Starts the backend stand-in and points the app's server_url setting at it. By default the app is
 * then started as for a user who agreed to the privacy terms before: the consent is kept and App's
 * own start (App.initSDK) runs. {@link #firstStart()} leaves the consent out, as on a fresh install.
 */
public class BackendRule extends ExternalResource
{
    private final boolean mAgreed;
    /**
     * Made together with the rule, so it starts listening when the test object is built.
     */
    private final ScreensRule mScreens = new ScreensRule();
    private BackendServer mServer;

    public BackendRule()
    {
        this(true);
    }

    private BackendRule(boolean agreed)
    {
        mAgreed = agreed;
    }

    /**
     * The backend stand-in only: the user has not agreed yet, so the app starts no SDK.
     */
    public static BackendRule firstStart()
    {
        return new BackendRule(false);
    }

    /**
     * The test's screens are destroyed when it ends, before the server stops.
     */
    @Override
    public Statement apply(Statement base, Description description)
    {
        // Nesting it inside makes its after() run first, while the server still answers. This
        // rule's before() runs ahead of it.
        return super.apply(mScreens.apply(base, description), description);
    }

    /**
     * The host as a device is for the libraries: Retrofit hands its results to the main thread
     * when it sees the Dalvik VM (OkHttp keeps its JVM platform). Text toasts have their view
     * (ShadowTextToast, in robolectric.properties).
     */
    public static void setUpHost()
    {
        // each test's device clock starts anew: no tap within the picker's double-tap guard (600 ms) yet
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
        // Built before the VM name changes, so OkHttp settles its platform on the real name.
        new OkHttpClient();
        final String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try
        {
            // Retrofit settles its platform here, while the name reads Dalvik. The finally block
            // puts the real name back even if the builder throws.
            new Retrofit.Builder();
        } finally
        {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    protected void before() throws Throwable
    {
        setUpHost();
        final Application app = RuntimeEnvironment.getApplication();
        mServer = new BackendServer();
        mServer.start();
        // commit() writes at once, so server_url is in place before anything started below reads
        // the settings.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit()
                .putString("server_url", mServer.getBaseUrl()).commit();
        // the payment SDK's server (JubaoPay stand-in) is mounted on the same server
        System.setProperty("jubaopay.base_url", mServer.getBaseUrl() + "/");
        ApiClient.getInstance().reset();

        if (mAgreed)
        {
            // The consent is written before initSDK runs. firstStart() writes neither.
            app.getSharedPreferences("user_file", Context.MODE_PRIVATE).edit()
                    .putBoolean("USER_AGREE", true).commit();
            ((App) app).initSDK();
        }
    }

    @Override
    protected void after()
    {
        mServer.stop();
        // Clears the HTTP AES key so the next test does not start with this one's.
        ApkConstant.setAeskeyHttp(null);
        // the next test has a new App: this one hears no more of the activities
        FAppBackgroundListener.getInstance().removeCallback((App) RuntimeEnvironment.getApplication());
    }

    public BackendServer server()
    {
        return mServer;
    }

    /**
     * A user of the store signed in: a session row and its cookie in the app's cookie store.
     */
    public JSONObject signIn(String userId, long diamonds)
    {
        final JSONObject user = new JSONObject();
        user.put("user_id", userId);
        user.put("nick_name", "user" + userId);
        user.put("diamonds", diamonds);
        final JSONObject session = new JSONObject();
        session.put("sid", "sid" + userId);
        session.put("user_id", userId);
        // Both rows are added while holding the store's lock, so code locking the same store sees
        // both or neither.
        synchronized (mServer.getStore())
        {
            mServer.getStore().table("users").add(user);
            mServer.getStore().table("sessions").add(session);
        }
        final URI uri = URI.create(mServer.getBaseUrl());
        // The cookie carries the session row's sid and is filed under the server's address, so the
        // app's requests there send it.
        RequestManager.getInstance().getCookieStore().add(uri,
                Collections.singletonList(new HttpCookie("PHPSESSID", "sid" + userId)));
        return user;
    }

    /**
     * Logs in as the app does by mobile (login/send_mobile_verify, then login/do_login with the code
     * sent): the session's cookie lands in the app's cookie store.
     *
     * @return the user's row
     */
    public JSONObject login(String mobile)
    {
        // One slot the callbacks can write to; it is reused for both steps and cleared in between.
        final Object[] answer = new Object[1];
        LoginInterface.requestSendMobileVerify(0, mobile, null, new AppRequestCallback<Login_send_mobile_verifyResponse>()
        {
            @Override
            public void onSuccess()
            {
                answer[0] = getActModel();
            }
        });
        await(() -> answer[0] != null);
        // The code is read from the row the server kept for this mobile, not from the response.
        final String code = mServer.getStore().find("verify_codes", "mobile", mobile).getString("code");
        answer[0] = null;
        LoginInterface.requestLoginMobile(mobile, code, new AppRequestCallback<Login_commonResponse>()
        {
            @Override
            public void onSuccess()
            {
                answer[0] = getActModel();
            }
        });
        await(() -> answer[0] != null);
        // Returns the stored user row, not the login response.
        return mServer.getStore().find("users", "mobile", mobile);
    }

    /**
     * Runs the main looper, where the requests' callbacks arrive, until the condition holds.
     */
    public static void await(BooleanSupplier condition)
    {
        // The limit is 10 s of wall-clock time. A condition that already holds returns at once,
        // without idling.
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Callbacks reach the main looper only when it is idled. The short sleep leaves time
            // for work off the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(5);
            } catch (InterruptedException e)
            {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
