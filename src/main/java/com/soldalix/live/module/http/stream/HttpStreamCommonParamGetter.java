package com.soldalix.live.module.http.stream;

import com.sd.lib.stream.FStream;

import java.util.Map;

/**
 * 每个接口都要带的公共参数
 */
public interface HttpStreamCommonParamGetter extends FStream {
    HttpStreamCommonParamGetter DEFAULT = new ProxyBuilder().build(HttpStreamCommonParamGetter.class);

    Map<String, Object> httpGetCommonParam();
}
