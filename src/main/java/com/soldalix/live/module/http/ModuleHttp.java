/*
 * Sets up the shared RequestManager singleton before requests are made: persisted cookies, the
 * interceptor that routes and encrypts ctl/act requests, "ctl,act" request identifiers, and debug
 * mode on.
 */
package com.soldalix.live.module.http;

import android.content.Context;

import com.soldalix.live.module.http.common.AppRequestIdentifierProvider;
import com.soldalix.live.module.http.common.AppRequestInterceptor;
import com.sd.lib.http.RequestManager;
import com.sd.lib.http.cookie.SerializableCookieStore;

public class ModuleHttp {
    private ModuleHttp() {
    }

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        RequestManager.getInstance().setCookieStore(new SerializableCookieStore(context));
        RequestManager.getInstance().setRequestInterceptor(new AppRequestInterceptor());
        RequestManager.getInstance().setRequestIdentifierProvider(new AppRequestIdentifierProvider());
        RequestManager.getInstance().setDebug(true);
    }
}
