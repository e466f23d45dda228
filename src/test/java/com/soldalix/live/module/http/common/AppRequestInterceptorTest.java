/*
 * Tests AppRequestInterceptor's handling of request parameters and two failures of a real app
 * request. The first test calls beforeExecute directly and checks which parameters remain. The
 * others run CommonInterface.getXy against the test server and read the message of the exception
 * passed to onError.
 */
package com.soldalix.live.module.http.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.http.stream.HttpStreamAeskeyHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRequestInterceptorTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Runs getXy, waits until onFinish and returns the error message, or null when onError was
     * never called; the super calls keep the callback's own handling in place.
     */
    private static String errorOfGetXy()
    {
        // One-element arrays let the anonymous callback write results that this method then reads.
        final String[] error = new String[1];
        final boolean[] finished = new boolean[1];
        CommonInterface.getXy(9, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                error[0] = e.getMessage();
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                finished[0] = true;
            }
        });
        BackendRule.await(() -> finished[0]);
        return error[0];
    }

    @Test
    public void onlyTheCiphertextCarriesTheParams()
    {
        final PostRequest request = new PostRequest();
        request.getParams().put("ctl", "login").put("act", "do_login").put("mobile", "13900000000");
        new AppRequestInterceptor().beforeExecute(request);

        // mobile is gone from the clear parameters and is left to requestData; ctl and act stay,
        // and the string checks the key order as well.
        assertEquals("[requestData, i_type, ctl, act]", request.getParams().toMap().keySet().toString());
    }

    @Test
    public void emptyServerUrlEndsInError()
    {
        // commit writes synchronously, so the request below already reads the empty server_url.
        RuntimeEnvironment.getApplication().getSharedPreferences("host", Context.MODE_PRIVATE).edit()
                .putString("server_url", "").commit();

        assertEquals("baseUrl is empty", errorOfGetXy());
    }

    @Test
    public void missingAeskeyEndsInError()
    {
        // A key handler that returns null for both keys; once registered on FStreamManager, it is
        // what the encryption step reads its key from.
        final HttpStreamAeskeyHandler noKey = new HttpStreamAeskeyHandler()
        {
            @Override
            public String httpGetAeskey()
            {
                return null;
            }

            @Override
            public String httpGetLocalKey()
            {
                return null;
            }

            @Override
            public void httpClearDynamickey()
            {
            }

            @Override
            public void httpUpdateDynamicKey()
            {
            }

            @Override
            public Object getTagForStream(Class<? extends FStream> clazz)
            {
                return null;
            }
        };
        // Unregistered in finally so the handler does not stay registered for other tests when the
        // assertion fails.
        FStreamManager.getInstance().register(noKey);
        try
        {
            assertEquals("Aeskey is empty when encrypt http params", errorOfGetXy());
        } finally
        {
            FStreamManager.getInstance().unregister(noKey);
        }
    }
}
