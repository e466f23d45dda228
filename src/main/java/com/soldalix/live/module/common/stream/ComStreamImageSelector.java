/*
 * Stream interface for picking one image, either letting the user choose the source or going
 * straight to the album or the camera. Each method hands the result to the caller as a string
 * through its callback.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 图片选择
 */
public interface ComStreamImageSelector extends FStream {
    ComStreamImageSelector DEFAULT = new FStream.ProxyBuilder().build(ComStreamImageSelector.class);

    /**
     * 选择一张图片
     *
     * @param activity 调用的activity
     */
    void comSelectImage(Activity activity, FCommonCallback<String> callback);

    /**
     * 选择一张相册图片
     *
     * @param activity 调用的activity
     */
    void comSelectImageAlbum(Activity activity, FCommonCallback<String> callback);

    /**
     * 选择一张相机图片
     *
     * @param activity 调用的activity
     */
    void comSelectImageCamera(Activity activity, FCommonCallback<String> callback);
}
