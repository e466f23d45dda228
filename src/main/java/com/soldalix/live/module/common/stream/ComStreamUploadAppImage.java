/*
 * Stream interface for choosing and uploading an app image in one step. The plain method includes
 * a choice screen, and the other two take the image from the camera or the album directly. All
 * three report an UploadImageResult through the callback.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * app图片上传
 */
public interface ComStreamUploadAppImage extends FStream {
    ComStreamUploadAppImage DEFAULT = new FStream.ProxyBuilder().build(ComStreamUploadAppImage.class);

    /**
     * 上传app图片，包含选择界面
     *
     * @param activity
     */
    void comUploadAppImage(Activity activity, FCommonCallback<UploadImageResult> callback);

    /**
     * 上传app图片（照相得到的图片）
     *
     * @param activity
     */
    void comUploadAppImageCamera(Activity activity, FCommonCallback<UploadImageResult> callback);

    /**
     * 上传app图片（从相册选择的图片）
     *
     * @param activity
     */
    void comUploadAppImageAlbum(Activity activity, FCommonCallback<UploadImageResult> callback);
}
