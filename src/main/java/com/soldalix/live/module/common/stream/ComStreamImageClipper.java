/*
 * Stream interface for cropping the image at a given path; the result comes back as a string
 * through the callback, not as a return value.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 图片裁剪
 */
public interface ComStreamImageClipper extends FStream {
    ComStreamImageClipper DEFAULT = new FStream.ProxyBuilder().build(ComStreamImageClipper.class);

    /**
     * 裁剪图片
     * @param activity
     * @param imagePath
     */
    void comClipImage(Activity activity, String imagePath, FCommonCallback<String> callback);
}
