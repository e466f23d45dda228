/*
 * Chains select, crop and upload into one flow for an app image. Its three variants differ only in
 * the selection source: the default selector, the album or the camera. Each step's success
 * callback starts the next step with the file path that step produced. Every step's error goes
 * straight to the caller's callback, so the caller sees either the final upload result or the
 * first error.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;

import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamImageClipper;
import com.soldalix.live.module.common.stream.ComStreamImageSelector;
import com.soldalix.live.module.common.stream.ComStreamImageUploader;
import com.soldalix.live.module.common.stream.ComStreamUploadAppImage;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 上传App图片
 */
public class ComStreamUploadAppImageImpl implements ComStreamUploadAppImage
{
    @Override
    public void comUploadAppImage(final Activity activity, final FCommonCallback<UploadImageResult> callback)
    {
        ComStreamImageSelector.DEFAULT.comSelectImage(activity, getSelectCallback(activity, callback));
    }

    @Override
    public void comUploadAppImageAlbum(Activity activity, FCommonCallback<UploadImageResult> callback) {
        ComStreamImageSelector.DEFAULT.comSelectImageAlbum(activity, getSelectCallback(activity, callback));
    }

    @Override
    public void comUploadAppImageCamera(Activity activity, FCommonCallback<UploadImageResult> callback) {
        ComStreamImageSelector.DEFAULT.comSelectImageCamera(activity, getSelectCallback(activity, callback));
    }

    /**
     * 获取选择结果回调
     */
    private FCommonCallback<String> getSelectCallback(final Activity activity, final FCommonCallback<UploadImageResult> callback)
    {
        // Success hands the selected path to the crop step instead of the caller; the caller's
        // callback is only reached on error or at the end of the chain.
        return new FCommonCallback<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                clipImage(activity, data, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                callback.onError(errorCode, errorMsg);
            }
        };
    }

    /**
     * 裁剪图片
     */
    private void clipImage(final Activity activity, String uri, final FCommonCallback<UploadImageResult> callback)
    {
        // The cropped file path, not the original selection, is what gets uploaded.
        ComStreamImageClipper.DEFAULT.comClipImage(activity, uri, new FCommonCallback<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                uploadImage(activity, data, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(Activity activity, String uri, final FCommonCallback<UploadImageResult> callback)
    {
        // Wraps the caller's callback one-to-one; the upload result, error code and message pass
        // through unchanged.
        ComStreamImageUploader.DEFAULT.comUploadImage(activity, uri, new FCommonCallback<UploadImageResult>()
        {
            @Override
            public void onSuccess(UploadImageResult data)
            {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
