package com.soldalix.backend;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sd.lib.cache.CacheConfig;
import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.live.common.JsonObjectConverter;
import com.soldalix.live.module.http.ModuleHttp;
import com.soldalix.module_common.constant.ApkConstant;
import com.soldalix.stream_impl.http.HttpStreamAeskeyHandlerImpl;
import com.soldalix.stream_impl.http.HttpStreamApiUrlGetterImpl;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
