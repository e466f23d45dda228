/*
 * Prepares each request that carries both ctl and act before it runs: fills in the base URL,
 * merges common params, logs the request, then replaces all params with an AES-encrypted JSON copy
 * plus a few plain routing fields. Requests without ctl or act pass through untouched, and neither
 * hook returns a response of its own.
 */
package com.soldalix.live.module.http.common;

import com.soldalix.live.module.http.stream.HttpStreamAeskeyHandler;
import com.soldalix.live.module.http.stream.HttpStreamApiUrlGetter;
import com.soldalix.live.module.http.stream.HttpStreamCommonParamGetter;
import com.soldalix.live.module.log.HttpLogger;
import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;
import com.sd.lib.http.interceptor.IRequestInterceptor;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.encrypt.FAESUtil;
import com.sd.lib.utils.json.FJson;

import java.util.Map;

public class AppRequestInterceptor implements IRequestInterceptor {
    @Override
    public IResponse beforeExecute(IRequest request) {
        // These are read before the map is cleared, since they are put back after encryption.
        final Object ctl = request.getParams().get(RequestKey.CTL);
        final Object act = request.getParams().get(RequestKey.ACT);
        final Object itype = request.getParams().get(RequestKey.ITYPE);

        if (ctl != null && act != null) {
            // 设置请求地址
            String baseUrl = request.getBaseUrl();
            // A base URL already on the request wins; only an empty one falls back to the
            // configured API URL.
            if (baseUrl == null || baseUrl.isEmpty()) {
                baseUrl = HttpStreamApiUrlGetter.DEFAULT.httpGetApiUrl();
            }
            if (baseUrl == null || baseUrl.isEmpty()) {
                throw new RuntimeException("baseUrl is empty");
            } else {
                request.setBaseUrl(baseUrl);
            }

            // 请求头填充固定的参数
            fillDefaultValue(request);

            // This is logged before encryption, so the log shows the plain params.
            FLogger.get(HttpLogger.class).info("request url:(" + ctl + "," + act + ") " + request.toString());

            // 加密请求参数
            String key = HttpStreamAeskeyHandler.DEFAULT.httpGetAeskey();
            if (key == null || key.isEmpty())
                throw new RuntimeException("Aeskey is empty when encrypt http params");
            // Common params merged above are inside this ciphertext and are not sent in plain
            // form.
            final String requestData = FAESUtil.encrypt(FJson.objectToJson(request.getParams().toMap()), key);

            // ctl, act and itype are put back in plain form after encryption, alongside the
            // ciphertext. The other original params are removed from the map.
            request.getParams().clear();
            // itype is put back as read, which may be null if the request had none.
            request.getParams()
                    .put(RequestKey.REQUESTDATA, requestData)
                    .put(RequestKey.ENCRYPT_TYPE, 1)
                    .put(RequestKey.CTL, ctl)
                    .put(RequestKey.ACT, act)
                    .put(RequestKey.ITYPE, itype);
        }
        return null;
    }

    private void fillDefaultValue(IRequest request) {
        final Map<String, Object> map = HttpStreamCommonParamGetter.DEFAULT.httpGetCommonParam();
        if (map != null && !map.isEmpty()) {
            request.getParams().put(map);
        }
    }

    @Override
    public IResponse afterExecute(IRequest request, IResponse response) {
        return null;
    }
}
