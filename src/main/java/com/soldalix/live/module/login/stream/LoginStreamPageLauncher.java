/*
 * Asks, through the DEFAULT ProxyBuilder proxy, for the agreement page to be opened from the given
 * Activity.
 */
package com.soldalix.live.module.login.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface LoginStreamPageLauncher extends FStream
{
    LoginStreamPageLauncher DEFAULT = new ProxyBuilder()
            .build(LoginStreamPageLauncher.class);

    /**
     * 打开协议页面
     *
     * @param activity
     */
    void loginOpenAgreement(Activity activity);
}
