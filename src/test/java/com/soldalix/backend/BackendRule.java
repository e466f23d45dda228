package com.soldalix.backend;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.cache.CacheConfig;
import com.sd.lib.http.RequestManager;
import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.model.Login_send_mobile_verifyResponse;
import com.soldalix.live.module.http.ModuleHttp;
import com.soldalix.module_common.constant.ApkConstant;
import com.soldalix.stream_impl.http.HttpStreamAeskeyHandlerImpl;
import com.soldalix.stream_impl.http.HttpStreamApiUrlGetterImpl;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in and points the app's server_url setting at it. Until App joins the
 * build, it also does the HTTP part of App.initSDK: the default http streams, the cache config and
 * ModuleHttp.init.
 */
public class BackendRule extends ExternalResource
{
    private BackendServer mServer;

    @Override
    protected void before() throws Throwable
    {
        final Application app = RuntimeEnvironment.getApplication();
        FContext.set(app);
        FStreamManager.getInstance().registerDefaultStream(HttpStreamAeskeyHandlerImpl.class);
        FStreamManager.getInstance().registerDefaultStream(HttpStreamApiUrlGetterImpl.class);
        CacheConfig.init(new CacheConfig.Builder()
                .setObjectConverter(new JsonObjectConverter())
                .build(app));
        ModuleHttp.init(app);

        mServer = new BackendServer();
        mServer.start();
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit()
                .putString("server_url", mServer.getBaseUrl()).commit();
        // the payment SDK's server (JubaoPay stand-in) is mounted on the same server
        System.setProperty("jubaopay.base_url", mServer.getBaseUrl() + "/");
    }

    @Override
    protected void after()
    {
        mServer.stop();
        ApkConstant.setAeskeyHttp(null);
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
        synchronized (mServer.getStore())
        {
            mServer.getStore().table("users").add(user);
            mServer.getStore().table("sessions").add(session);
        }
        final URI uri = URI.create(mServer.getBaseUrl());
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
        return mServer.getStore().find("users", "mobile", mobile);
    }

    /**
     * Runs the main looper, where the requests' callbacks arrive, until the condition holds.
     */
    public static void await(BooleanSupplier condition)
    {
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(5);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
