/*
 * Base callback for app requests that decrypts and parses responses and runs shared handling on
 * success. A body is read as EncryptResponse; an empty output means the body itself is the JSON,
 * otherwise the output is AES-decrypted, first with the dynamic key and then with the local key.
 * The parsed model, if a BaseResponse, goes with this callback's config to
 * HttpStreamResponseHandler before success handling, and errors and decrypted bodies are logged
 * with the request's ctl and act.
 */
package com.soldalix.live.module.http.common;

import android.text.TextUtils;

import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.http.model.CallbackConfig;
import com.soldalix.live.module.http.model.EncryptResponse;
import com.soldalix.live.module.http.stream.HttpStreamAeskeyHandler;
import com.soldalix.live.module.http.stream.HttpStreamResponseHandler;
import com.soldalix.live.module.log.HttpLogger;
import com.sd.lib.http.IRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.encrypt.FAESUtil;
import com.sd.lib.utils.json.FJson;

import java.lang.reflect.Type;

/**
 * 请求回调
 *
 * @param <T>
 */
public abstract class AppRequestCallback<T> extends ModelRequestCallback<T> {
    /**
     * Per-callback settings; its tag is set on the request in onPrepare, and it is passed to the
     * shared response handler.
     */
    private final CallbackConfig mConfig = new CallbackConfig();

    public AppRequestCallback() {
    }

    public AppRequestCallback(String tag) {
        this.getConfig().tag = tag;
    }

    /**
     * 返回配置对象
     */
    public final CallbackConfig getConfig() {
        return mConfig;
    }

    @Override
    public void onPrepare(IRequest request) {
        super.onPrepare(request);
        request.setTag(getConfig().tag);
    }

    @Override
    protected T parseToModel(String str, Type type) {
        final String output = FJson.GSON.fromJson(str, EncryptResponse.class).getOutput();
        // A body without an output value is parsed directly as the model.
        final String json = TextUtils.isEmpty(output) ? str : decryptData(output);
        return FJson.GSON.fromJson(json, type);
    }

    private String decryptData(String str) {
        // 先用动态密钥解密
        String key = HttpStreamAeskeyHandler.DEFAULT.httpGetAeskey();
        // A missing dynamic key is an error, not a fallback to the local key.
        if (key == null || key.isEmpty())
            throw new RuntimeException("key is empty when decrypt http response");

        String json = FAESUtil.decrypt(str, key);
        if (TextUtils.isEmpty(json)) {
            // 动态密钥解密失败，清空动态密钥
            HttpStreamAeskeyHandler.DEFAULT.httpClearDynamickey();
            // 使用本地密钥解密
            String localKey = HttpStreamAeskeyHandler.DEFAULT.httpGetLocalKey();
            if (key == null || key.isEmpty())
                throw new RuntimeException("local key is empty when decrypt http response");
            json = FAESUtil.decrypt(str, localKey);
        }
        if (TextUtils.isEmpty(json)) {
            // When both keys fail, a key refresh is requested and the empty result is still
            // returned for parsing.
            HttpStreamAeskeyHandler.DEFAULT.httpUpdateDynamicKey();
            FLogger.get(HttpLogger.class).severe(getActInfo() + " decryptData error");
        } else {
            FLogger.get(HttpLogger.class).info(getActInfo() + "-----> " + json);
        }
        return json;
    }

    @Override
    public void onSuccessBefore() {
        super.onSuccessBefore();

        // 服务器请求成功以后，处理公共返回数据
        final BaseResponse baseResponse = getBaseResponse();
        if (baseResponse != null)
            HttpStreamResponseHandler.DEFAULT.httpHandleResponse(baseResponse, getConfig());
    }

    /**
     * 返回基类
     */
    public final BaseResponse getBaseResponse() {
        final Object actModel = getActModel();
        // Models that do not extend BaseResponse skip the shared handling.
        if (actModel instanceof BaseResponse) {
            return (BaseResponse) actModel;
        } else {
            return null;
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        String info = getActInfo() + e;
        FLogger.get(HttpLogger.class).severe("onError:" + info + " " + this);
    }

    /**
     * Builds a prefix such as "ctl=user,act=login:" from the request params.
     */
    private String getActInfo() {
        return new StringBuilder()
                .append("ctl=").append(getRequest().getParams().get(RequestKey.CTL)).append(",")
                .append("act=").append(getRequest().getParams().get(RequestKey.ACT)).append(":")
                .toString();
    }
}
