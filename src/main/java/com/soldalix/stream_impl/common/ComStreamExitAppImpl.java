/*
 * Implements the exit-app stream by passing the request straight to the application object's
 * exitApp call, with no state or checks of its own.
 */
package com.soldalix.stream_impl.common;

import com.soldalix.live.module.common.stream.ComStreamExitApp;
import com.soldalix.module_common.app.App;
import com.sd.lib.stream.FStream;

/**
 * 退出App
 */
public class ComStreamExitAppImpl implements ComStreamExitApp {
    @Override
    public void comExitApp() {
        App.getApplication().exitApp();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c) {
        return null;
    }
}
