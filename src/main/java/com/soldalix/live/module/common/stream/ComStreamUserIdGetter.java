/*
 * Stream interface that returns a user id synchronously, read through the DEFAULT proxy.
 */
package com.soldalix.live.module.common.stream;

import com.sd.lib.stream.FStream;

/**
 * 用户id提供
 */
public interface ComStreamUserIdGetter extends FStream {
    ComStreamUserIdGetter DEFAULT = new FStream.ProxyBuilder().build(ComStreamUserIdGetter.class);

    /**
     * 返回用户id
     *
     * @return
     */
    String comGetUserId();
}
