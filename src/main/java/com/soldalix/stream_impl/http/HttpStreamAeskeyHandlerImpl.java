/*
 * Gives the HTTP layer its AES keys: a dynamic key held in ApkConstant and a fixed local key. It
 * can also clear the dynamic key to null, or start the AeskeyUpdater singleton to fetch a new one.
 */
package com.soldalix.stream_impl.http;

import com.soldalix.live.common.AeskeyUpdater;
import com.soldalix.live.module.http.stream.HttpStreamAeskeyHandler;
import com.soldalix.module_common.constant.ApkConstant;
import com.sd.lib.stream.FStream;

public class HttpStreamAeskeyHandlerImpl implements HttpStreamAeskeyHandler {
    @Override
    public String httpGetAeskey() {
        return ApkConstant.getAeskeyHttp();
    }

    @Override
    public String httpGetLocalKey() {
        return ApkConstant.AES_KEY;
    }

    @Override
    public void httpClearDynamickey() {
        ApkConstant.setAeskeyHttp(null);
    }

    @Override
    public void httpUpdateDynamicKey() {
        AeskeyUpdater.getInstance().start();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz) {
        return null;
    }
}
