package com.soldalix.live.module.http.stream;

import com.sd.lib.stream.FStream;

/**
 * 接口加解密的密钥
 */
public interface HttpStreamAeskeyHandler extends FStream {
    HttpStreamAeskeyHandler DEFAULT = new ProxyBuilder().build(HttpStreamAeskeyHandler.class);

    /**
     * 当前使用的密钥
     */
    String httpGetAeskey();

    /**
     * 本地密钥
     */
    String httpGetLocalKey();

    /**
     * 清空动态密钥
     */
    void httpClearDynamickey();

    /**
     * 更新动态密钥
     */
    void httpUpdateDynamicKey();
}
