/*
 * Stream interface that uploads an image file from a local path and reports an UploadImageResult,
 * which holds both the server path and the public URL, through the callback.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 图片上传
 */
public interface ComStreamImageUploader extends FStream {
    ComStreamImageUploader DEFAULT = new FStream.ProxyBuilder().build(ComStreamImageUploader.class);

    /**
     * 上传图片
     *
     * @param activity
     * @param imagePath
     */
    void comUploadImage(Activity activity, String imagePath, FCommonCallback<UploadImageResult> callback);
}
