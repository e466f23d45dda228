/*
 * Stream interface for exiting the app; callers go through DEFAULT, a proxy that FStream builds
 * for it.
 */
package com.soldalix.live.module.common.stream;

import com.sd.lib.stream.FStream;

/**
 * 退出app相关接口
 */
public interface ComStreamExitApp extends FStream {
    ComStreamExitApp DEFAULT = new FStream.ProxyBuilder().build(ComStreamExitApp.class);

    /**
     * 退出app
     */
    void comExitApp();
}
