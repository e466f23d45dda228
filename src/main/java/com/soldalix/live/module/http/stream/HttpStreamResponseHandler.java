package com.soldalix.live.module.http.stream;

import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.http.model.CallbackConfig;
import com.sd.lib.stream.FStream;

/**
 * 处理接口返回的公共数据
 */
public interface HttpStreamResponseHandler extends FStream {
    HttpStreamResponseHandler DEFAULT = new ProxyBuilder().build(HttpStreamResponseHandler.class);

    void httpHandleResponse(BaseResponse response, CallbackConfig callbackConfig);
}
