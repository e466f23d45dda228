/*
 * Stream interface that uploads a profile image from a local path together with a backupKey, and
 * returns a string result through the callback.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 头像上传
 */
public interface ComStreamUploadHeadImage extends FStream {
    ComStreamUploadHeadImage DEFAULT = new FStream.ProxyBuilder().build(ComStreamUploadHeadImage.class);

    /**
     * 上传头像
     *
     * @param activity
     * @param imagePath 头像图片路径
     */
    void comUploadHeadImage(Activity activity, String imagePath, String backupKey, FCommonCallback<String> callback);
}
