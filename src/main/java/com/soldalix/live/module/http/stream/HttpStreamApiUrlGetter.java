package com.soldalix.live.module.http.stream;

import com.sd.lib.stream.FStream;

/**
 * 接口地址
 */
public interface HttpStreamApiUrlGetter extends FStream {
    HttpStreamApiUrlGetter DEFAULT = new ProxyBuilder().build(HttpStreamApiUrlGetter.class);

    String httpGetApiUrl();
}
