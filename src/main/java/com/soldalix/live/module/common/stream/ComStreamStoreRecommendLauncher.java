/*
 * Stream interface that opens the store recommendation page and hands back a store's id, name and
 * watch total through Callback.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

public interface ComStreamStoreRecommendLauncher extends FStream {
    ComStreamStoreRecommendLauncher DEFAULT = new FStream.ProxyBuilder().build(ComStreamStoreRecommendLauncher.class);

    /**
     * 打开商家推荐页面
     * @param activity
     * @param callback
     */
    void comOpenStoreRecommend(Activity activity, Callback callback);

    /**
     * 商家推荐回调
     */
    interface Callback {
        void result(String storeId, String storeName, int watchTotal);
    }
}
