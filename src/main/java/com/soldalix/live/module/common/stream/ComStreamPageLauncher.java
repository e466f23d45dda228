/*
 * Stream interface for opening the profit page and a user's detail page, the latter chosen by user
 * id.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface ComStreamPageLauncher extends FStream {
    /**
     * Callers use this proxy instead of an implementation.
     */
    ComStreamPageLauncher DEFAULT = new FStream.ProxyBuilder().build(ComStreamPageLauncher.class);

    /**
     * 打开收益页面
     *
     * @param activity
     */
    void comOpenUserProfit(Activity activity);

    /**
     * 打开用户详情
     *
     * @param activity
     */
    void comOpenUserDetails(Activity activity, String userId);
}
