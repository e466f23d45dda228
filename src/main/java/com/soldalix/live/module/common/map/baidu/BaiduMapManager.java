/*
 * Keeps one lazily created shared manager. Every getInstance call runs the inherited init with
 * FContext.get() before returning it.
 */
package com.soldalix.live.module.common.map.baidu;

import com.sd.lib.context.FContext;

public class BaiduMapManager extends BaiduLocationManager {

    private static BaiduMapManager sInstance;

    private BaiduMapManager() {
    }

    public static BaiduMapManager getInstance() {
        if (sInstance == null) {
            synchronized (BaiduMapManager.class) {
                if (sInstance == null) {
                    sInstance = new BaiduMapManager();
                }
            }
        }
        sInstance.init(FContext.get());
        return sInstance;
    }
}
