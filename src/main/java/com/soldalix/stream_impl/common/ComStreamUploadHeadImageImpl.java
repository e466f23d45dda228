/*
 * Replaces a user's head image in three steps: crop the given image, upload the cropped file, then
 * ask the server to set the uploaded path as the head image for appUserId. Each step starts the
 * next one from its success callback, and any failure ends the chain by reporting to the caller's
 * callback. On success the caller receives the head image value from the server's returned user
 * info.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.common.stream.ComStreamImageClipper;
import com.soldalix.live.module.common.stream.ComStreamImageUploader;
import com.soldalix.live.module.common.stream.ComStreamUploadHeadImage;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

public class ComStreamUploadHeadImageImpl implements ComStreamUploadHeadImage
{
    @Override
    public void comUploadHeadImage(Activity activity, String appUserId, String uri, FCommonCallback<String> callback)
    {
        // There is no selection step here, so uri must already point at the image to crop.
        clipImage(activity, appUserId, uri, callback);
    }

    /**
     * 裁剪图片
     */
    private void clipImage(final Activity activity, final String appUserId, String uri, final FCommonCallback<String> callback)
    {
        ComStreamImageClipper.DEFAULT.comClipImage(activity, uri, new FCommonCallback<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                uploadImage(activity, appUserId, data, callback);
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
    private void uploadImage(final Activity activity, final String appUserId, String uri, final FCommonCallback<String> callback)
    {
        // Upload success does not reach the caller; it starts the server update with the uploaded
        // path from the result.
        ComStreamImageUploader.DEFAULT.comUploadImage(activity, uri, new FCommonCallback<UploadImageResult>()
        {
            @Override
            public void onSuccess(UploadImageResult data)
            {
                requestUpdateHeadImage(appUserId, data, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 请求更新头像
     */
    private void requestUpdateHeadImage(String appUserId, UploadImageResult result, final FCommonCallback<String> callback)
    {
        CommonInterface.requestUpdateHeadImage(appUserId, result.getUploadPath(), new AppRequestCallback<Login_commonResponse>()
        {
            @Override
            public void onSuccess()
            {
                // The request can succeed while the server rejects the update; isOk tells the two
                // apart, and a rejection is reported with code -1 and the server status in the
                // message.
                if (getActModel().isOk())
                {
                    final String headImage = getActModel().getUser_info().getHead_image();
                    callback.onSuccess(headImage);
                } else
                {
                    callback.onError(-1, "更新头像失败:" + getActModel().getStatus());
                }
            }

            @Override
            public void onError(Exception e)
            {
                // The base handler's error handling runs first, then the exception text is
                // appended to the failure message with code -1.
                super.onError(e);
                callback.onError(-1, "更新头像失败:" + e);
            }
        });
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
